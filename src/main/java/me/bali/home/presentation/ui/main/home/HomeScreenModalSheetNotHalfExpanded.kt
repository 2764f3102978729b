/*
 * Predicate that returns false only for HalfExpanded and true for Hidden and Expanded.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.material.ModalBottomSheetValue

internal object HomeScreenModalSheetNotHalfExpanded : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(state: ModalBottomSheetValue): Boolean {
        return state != ModalBottomSheetValue.HalfExpanded
    }
}
