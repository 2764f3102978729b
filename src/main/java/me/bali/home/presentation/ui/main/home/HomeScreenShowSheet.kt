/*
 * Opens the modal bottom sheet; invoke suspends until show finishes, so it must run inside a
 * coroutine.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.material.ModalBottomSheetState

internal class HomeScreenShowSheet(
    private val modalSheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        modalSheetState.show()
    }
}
