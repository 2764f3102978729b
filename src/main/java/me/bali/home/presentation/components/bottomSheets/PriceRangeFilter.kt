/*
 * Places the price slider section in a lazy list at full width. The range state is shared, so
 * FilterAdsApplyAction and FilterAdsResetAction see its changes.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlin.ranges.ClosedFloatingPointRange

@Composable
internal fun LazyItemScope.PriceRangeFilter(
    sliderState: MutableState<ClosedFloatingPointRange<Float>>,
) {
    FilterByPriceSection(
        modifier = Modifier.fillMaxWidth(),
        sliderState = sliderState
    )
}
