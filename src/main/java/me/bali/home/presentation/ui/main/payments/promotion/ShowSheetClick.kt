/*
 * Opens a modal bottom sheet on click. show() is a suspending call that runs while the sheet
 * animates, so it is launched as a coroutine in the given scope.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowSheetClick(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            bottomSheetState.show()
        }
    }
}
