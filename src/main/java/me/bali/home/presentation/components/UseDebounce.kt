package me.bali.home.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.delay

/**
 * Calls onChange with value once value has stayed the same for delayMillis; a newer value cancels
 * the pending call.
 */
@Composable
fun <T> useDebounce(
    value: T,
    delayMillis: Long = 500L,
    onChange: (T) -> Unit
) {
    val currentOnChange by rememberUpdatedState(onChange)
    LaunchedEffect(value, delayMillis) {
        delay(delayMillis)
        currentOnChange(value)
    }
}
