/*
 * Supplies the modal sheet's current value on each call, read fresh from the state rather than
 * captured once.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

internal class ModalSheetValueProvider(
    private val modalSheetState: ModalBottomSheetState
) : () -> ModalBottomSheetValue {
    override fun invoke(): ModalBottomSheetValue = modalSheetState.currentValue
}
