/*
 * Suspends until the given bottom sheet state finishes hiding the sheet.
 */
package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.material.ModalBottomSheetState

suspend fun hideModalSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
