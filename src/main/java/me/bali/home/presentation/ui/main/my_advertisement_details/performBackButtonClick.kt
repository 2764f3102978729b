package me.bali.home.presentation.ui.main.my_advertisement_details

import kotlinx.coroutines.CoroutineScope

// Any failure thrown by the callback is swallowed.
internal suspend inline fun CoroutineScope.performBackButtonClick(
    crossinline onBackButtonClick: () -> Unit
) {
    // Runs the callback inline in the calling coroutine; nothing is launched or awaited.
    runCatching { onBackButtonClick() }
}
