/*
 * Click handler for one sort option that closes the menu, stores the option as the selected value,
 * then passes it to the caller's callback.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import me.bali.home.presentation.ui.main.home.constans.SortTypes

class SortTypeSelectAction(
    private val expanded: MutableState<Boolean>,
    private val selectedValue: MutableState<SortTypes>,
    private val sortType: SortTypes,
    private val onValueSelected: (SortTypes) -> Unit
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        // The selection is written before the callback runs, so the callback already sees the new
        // value.
        selectedValue.value = sortType
        onValueSelected.invoke(sortType)
    }
}
