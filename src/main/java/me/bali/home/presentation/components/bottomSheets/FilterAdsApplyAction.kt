/*
 * Builds a FilterEntity from the filter sheet's shared MutableState holders when invoked and
 * passes it to onApplyButtonClick. Because it implements () -> Unit, an instance can be passed
 * directly as a click handler. It reads every state at call time, so values set just before invoke
 * are the ones used. When isSub is true, it then resets several of those states to their defaults.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.home.constans.SortTypes

internal class FilterAdsApplyAction(
    private val sliderState: MutableState<ClosedFloatingPointRange<Float>>,
    private val adsType: MutableState<AdsTypes>,
    private val dealType: MutableState<DealType>,
    private val rentType: MutableState<RentTypes>,
    private val propertyType: MutableState<PropertyType>,
    private val sortType: MutableState<SortTypes>,
    private val location: MutableState<Location?>,
    private val adsFilters: FilterEntity,
    private val bedroomsCount: MutableState<BedroomsCount>,
    private val onApplyButtonClick: (FilterEntity) -> Unit,
    private val isSub: Boolean,
) : () -> Unit {

    override fun invoke() {
        // The slider bounds 0f and 1000000000f mean no limit and become null. Any other bound is
        // rounded, so 1500.6f..2000000f yields minPrice "1501" and maxPrice "2000000".
        val minPrice = if (sliderState.value.start == 0f) {
            null
        } else {
            sliderState.value.start.roundToInt().toString()
        }
        val maxPrice = if (sliderState.value.endInclusive == 1000000000f) {
            null
        } else {
            sliderState.value.endInclusive.roundToInt().toString()
        }
        // rentType is kept only for RENT deals, and dealType NONE becomes null. subId and
        // subStatus are carried over unchanged from adsFilters.
        val uiState = FilterEntity(
            adsType = adsType.value,
            location = location.value,
            rentType = if (dealType.value != DealType.RENT) null else rentType.value,
            sortType = sortType.value,
            propertyType = propertyType.value,
            maxPrice = maxPrice,
            minPrice = minPrice,
            subId = adsFilters.subId,
            subStatus = adsFilters.subStatus,
            bedroomsCount = bedroomsCount.value,
            dealType = if (dealType.value != DealType.NONE) dealType.value else null
        )

        onApplyButtonClick(uiState)
        if (isSub) {
            propertyType.value = PropertyType.NONE
            rentType.value = RentTypes.NONE
            location.value = null
            sortType.value = SortTypes.DATE_NEW
            sliderState.value = 0f..1000000000f
        }
    }
}
