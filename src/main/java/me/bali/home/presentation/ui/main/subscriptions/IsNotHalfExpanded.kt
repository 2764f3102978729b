/*
 * A predicate that returns false only for HalfExpanded, so every other sheet value passes.
 */
package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.material.ModalBottomSheetValue

object IsNotHalfExpanded : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean = it != ModalBottomSheetValue.HalfExpanded
}
