/*
 * Resets a set of filter states, owned by the caller and shared with the filter UI, back to
 * defaults in one call. The seven MutableStates are passed in, so the screen that holds them sees
 * every reset value on its next recomposition.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.home.constans.SortTypes

internal class ResetFiltersAction(
    private val propertyType: MutableState<PropertyType>,
    private val rentType: MutableState<RentTypes>,
    private val location: MutableState<Location?>,
    private val sortType: MutableState<SortTypes>,
    private val sliderState: MutableState<ClosedFloatingPointRange<Float>>,
    private val bedroomsCount: MutableState<BedroomsCount>,
    private val adsType: MutableState<AdsTypes>
) : () -> Unit {
    override fun invoke(){
        propertyType.value = PropertyType.NONE
        // rentType resets to NONE. Only location resets to null.
        rentType.value = RentTypes.NONE
        location.value = null
        sortType.value = SortTypes.DATE_NEW
        // The slider returns to the whole 0 to 1,000,000,000 span, so any narrowed range chosen
        // earlier is dropped.
        sliderState.value = 0f..1_000_000_000f
        bedroomsCount.value = BedroomsCount.NONE
        adsType.value = AdsTypes.NONE
    }
}
