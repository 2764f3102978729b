/*
 * Renders FilterToggleButtonsSection as a lazy list item. It forwards five shared states, for
 * property type, rent type, ads type, bedroom count and deal type, so the section can both show
 * and change them.
 */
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

@Composable
internal fun LazyItemScope.PropertyAndRentFilter(
    propertyType: MutableState<PropertyType>,
    rentType: MutableState<RentTypes>,
    advertisementType: MutableState<AdsTypes>,
    bedRoomsCount: MutableState<BedroomsCount>,
    selectedDealType: MutableState<DealType>,
) {
    // Modifier is passed bare, so unlike DealTypeFilter and PriceRangeFilter this item adds no
    // width or padding itself.
    FilterToggleButtonsSection(
        modifier = Modifier,
        type = propertyType,
        rentType = rentType,
        advertisementType = advertisementType,
        bedroomsCount = bedRoomsCount,
        dealType = selectedDealType
    )
}
