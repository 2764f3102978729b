/*
 * Asks the given bottom sheet state to show, suspending until that is done.
 */
package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.material.ModalBottomSheetState

suspend fun showModalSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.show()
}
