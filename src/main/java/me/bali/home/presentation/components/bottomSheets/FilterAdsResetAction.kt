/*
 * Puts the filter sheet's shared states back to their defaults when invoked, and an instance can
 * be used directly as a click handler. Ads type and deal type are not among its inputs, so they
 * keep their values.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import kotlin.ranges.ClosedFloatingPointRange
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.home.constans.SortTypes

internal class FilterAdsResetAction(
    private val propertyType: MutableState<PropertyType>,
    private val rentType: MutableState<RentTypes>,
    private val location: MutableState<Location?>,
    private val sortType: MutableState<SortTypes>,
    private val sliderState: MutableState<ClosedFloatingPointRange<Float>>,
    private val bedroomsCount: MutableState<BedroomsCount>,
) : () -> Unit {

    override fun invoke() {
        propertyType.value = PropertyType.NONE
        rentType.value = RentTypes.NONE
        location.value = null
        sortType.value = SortTypes.DATE_NEW
        // 0f..1000000000f is the full slider range, which FilterAdsApplyAction turns into null
        // minimum and maximum prices.
        sliderState.value = 0f..1000000000f
        bedroomsCount.value = BedroomsCount.NONE
    }
}
