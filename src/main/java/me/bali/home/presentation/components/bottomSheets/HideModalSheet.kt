/*
 * Hides the modal sheet; as a suspend function it needs a coroutine to run.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.material.ModalBottomSheetState

internal suspend fun hideModalSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
