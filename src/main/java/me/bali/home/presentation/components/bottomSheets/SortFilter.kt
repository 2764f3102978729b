/*
 * Sort-by section for one lazy-list item: lists sortTypeList and writes the pick straight into
 * selectedSortType, so the caller holding the same state sees it.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.util.ArrayList
import me.bali.home.presentation.ui.main.home.constans.SortTypes

@Composable
internal fun LazyItemScope.SortFilter(
    sortTypeList: ArrayList<SortTypes>,
    selectedSortType: MutableState<SortTypes>,
) {
    // The callback is remembered per state object, so recomposition keeps the same lambda until
    // another state is passed.
    SortBySection(
        modifier = Modifier.fillMaxWidth(),
        values = sortTypeList,
        selectedValue = selectedSortType,
        onValueSelected = remember(selectedSortType) {
            { it: SortTypes ->
                selectedSortType.value = it
            }
        },
    )
}
