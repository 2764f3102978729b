/*
 * Builds the sort dropdown's rows: for each supplied sort type it emits one menu item labelled by
 * SortTypeItemContent, whose click runs a SortTypeSelectAction. That action closes the menu,
 * records the choice and notifies the caller, working through the expanded and selectedValue
 * states shared with the dropdown's owner.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import me.bali.home.presentation.ui.main.home.constans.SortTypes

@Composable
fun ColumnScope.SortTypeMenuContent(
    values: ArrayList<SortTypes>,
    expanded: MutableState<Boolean>,
    selectedValue: MutableState<SortTypes>,
    onValueSelected: (SortTypes) -> Unit
) {
    // Items appear in list order; an empty list produces a menu with no items.
    values.forEach { sortType ->
        // Keep the click handler stable across recompositions
        val onClick = remember(expanded, selectedValue, sortType, onValueSelected) {
            SortTypeSelectAction(
                expanded = expanded,
                selectedValue = selectedValue,
                sortType = sortType,
                onValueSelected = onValueSelected
            )
        }
        DropdownMenuItem(
            onClick = onClick,
            content = { SortTypeItemContent(sortType = sortType) }
        )
    }
}
