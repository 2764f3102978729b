package me.bali.home.presentation.components.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.constans.BedroomsCount

/**
 * Draws one bedroom-count toggle for a lazy list, reading and writing the shared selection.
 */
class BedroomsCountItemContent(
    private val items: List<BedroomsCount>,
    private val selectedBedroom: MutableState<BedroomsCount>,
    private val isCreatingAdd: Boolean
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override operator fun invoke(
        it: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
        // Record whether the item scope and index changed, unless the caller already did
        var i = changed
        if (changed and 0xe == 0) i = i or (if (composer.changed(it)) 0x4 else 0x2)
        if (changed and 0x70 == 0) i = i or (if (composer.changed(index)) 0x20 else 0x10)

        // Skip only when neither the scope nor the index was reported changed and the composer
        // allows skipping.
        if (i and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end use the same tracing check, so each started event gets its end.
            if (isTraceInProgress()) traceEventStart(
                -632812321,
                i,
                -0x1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
            )
            // The index must be within items, or this throws.
            val item = items[index]
            // Selection is decided by equality with the shared state.
            val isSelected: Boolean = item == selectedBedroom.value
            // The state is written only inside onClick, so drawing the button never changes the
            // selection.
            ToggleButton(
                modifier = Modifier.padding(end = 4.dp),
                isSelected = isSelected,
                onClick = {
                    if (isCreatingAdd) selectedBedroom.value = item else if (item == selectedBedroom.value) BedroomsCount.NONE else selectedBedroom.value =
                        item
                },
                title = item.titleCount
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
