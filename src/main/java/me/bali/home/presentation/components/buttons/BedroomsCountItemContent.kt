/*
 * Draws the bedroom-count entry at index as a toggle button. Selection lives in the caller's
 * MutableState, which each item both compares against and writes.
 */
package me.bali.home.presentation.components.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.constans.BedroomsCount

@Composable
internal fun LazyItemScope.BedroomsCountItemContent(
    items: List<BedroomsCount>,
    selectedBedroom: MutableState<BedroomsCount>,
    isCreatingAdd: Boolean,
    index: Int
) {
    val item = items[index]
    val isSelected: Boolean = item == selectedBedroom.value
    // When isCreatingAdd is true, any tap selects the item. Otherwise, tapping the item that is
    // already selected resets the choice to NONE, so the selection can be cleared.
    ToggleButton(
        modifier = Modifier.padding(end = 4.dp),
        isSelected = isSelected,
        onClick = {
            if (isCreatingAdd) selectedBedroom.value = item else if (item == selectedBedroom.value) selectedBedroom.value = BedroomsCount.NONE else selectedBedroom.value =
                item
        },
        text = item.titleCount
    )
}
