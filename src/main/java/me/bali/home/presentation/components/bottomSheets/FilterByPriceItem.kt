package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlin.ranges.ClosedFloatingPointRange

private class FilterByPriceItem(
    private val sliderState: MutableState<ClosedFloatingPointRange<Float>>,
) {

    /**
     * The slider writes into the shared range. Its endpoints decide whether a price bound is sent
     * on apply.
     */
    @Composable
    fun LazyItemScope.invoke() {
        FilterByPriceSection(
            modifier = Modifier.fillMaxWidth(),
            sliderState = sliderState
        )
    }
}
