package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes

private class FilterToggleButtonsItem(
    private val propertyType: MutableState<PropertyType>,
    private val rentType: MutableState<RentTypes>,
    private val advertisementType: MutableState<AdsTypes>,
    private val bedroomsCount: MutableState<BedroomsCount>,
    private val dealType: MutableState<DealType>,
) {

    /**
     * Hands the shared states to the toggle section, which writes the selections back into them.
     * Changes show up in the apply and reset actions that hold the same states.
     */
    @Composable
    fun LazyItemScope.invoke() {
        FilterToggleButtonsSection(
            modifier = Modifier,
            propertyType = propertyType,
            rentType = rentType,
            advertisementType = advertisementType,
            bedroomsCount = bedroomsCount,
            dealType = dealType
        )
    }
}
