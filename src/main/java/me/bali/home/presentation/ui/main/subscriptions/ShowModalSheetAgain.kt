/*
 * Makes the same show() call as showModalSheet, suspending until the sheet is shown.
 */
package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.material.ModalBottomSheetState

suspend fun showModalSheetAgain(modalSheetState: ModalBottomSheetState) {
    modalSheetState.show()
}
