/*
 * Collects modal sheet values and hides the software keyboard each time Hidden arrives; other
 * values are ignored, and a null controller does nothing.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

internal class KeyboardHideCollector(
    private val keyboardManager: SoftwareKeyboardController?
) : FlowCollector<ModalBottomSheetValue> {
    override suspend fun emit(value: ModalBottomSheetValue) {
        if (value == ModalBottomSheetValue.Hidden) keyboardManager?.hide()
    }
}
