package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.ui.main.home.constans.SortTypes

/**
 * Builds the filter list and writes the user's choices straight into the MutableState holders the
 * caller passes in, so the caller owns and reads back every filter value.
 */
@Composable
fun FilterBottomSheetSection(
    modifier: Modifier,
    propertyType: MutableState<PropertyType>,
    rentType: MutableState<RentTypes>,
    sliderState: MutableState<ClosedFloatingPointRange<Float>>,
    sortType: MutableState<SortTypes>,
    onLocationPicked: (Location) -> Unit,
    location: MutableState<Location?>,
    advertisementType: MutableState<AdsTypes>,
    cities: List<Location>?,
    sortOptions: ArrayList<SortTypes>,
    maxPrice: MutableState<String?>,
    minPrice: MutableState<String?>,
    bedroomsCount: MutableState<BedroomsCount>,
    isSub: Boolean,
    isMap: Boolean,
    dealType: MutableState<DealType>
) {
    // Seed empty price fields from the current slider bounds
    if (maxPrice.value == null) {
        // Only a null value is replaced, so a price the user has already set stays as it is even
        // after the slider range changes.
        maxPrice.value = formatNumber(sliderState.value.endInclusive)
    }
    if (minPrice.value == null) {
        minPrice.value = formatNumber(sliderState.value.start)
    }

    LazyColumn(
        modifier = modifier
    ) {
        // Deal type and property filters only apply to real estate and transport ads. Other ad
        // types go straight to price.
        if (advertisementType.value == AdsTypes.REALTIES
            || advertisementType.value == AdsTypes.TRANSPORT) {
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item { DealTypeFilter(dealType) }

            item {
                PropertyAndRentFilter(
                    propertyType = propertyType,
                    rentType = rentType,
                    advertisementType = advertisementType,
                    bedRoomsCount = bedroomsCount,
                    selectedDealType = dealType
                )
            }
        }

        // Price range is the only filter shown in every mode.
        item { PriceRangeFilter(sliderState = sliderState) }

        // Sorting is hidden both for subscriptions and on the map. Location is hidden only on the
        // map.
        if (!isSub && !isMap) {
            item {
                SortFilter(
                    sortTypeList = sortOptions,
                    selectedSortType = sortType,
                )
            }
        }
        if (!isMap) {
            item {
                FilterByLocationSection(
                    modifier = Modifier,
                    onLocationPicked = onLocationPicked,
                    location = location,
                    cities = cities
                )
            }
        }
    }
}

/**
 * Puts a location heading above the city dropdown and passes cities through unchanged, even when
 * null.
 */
@Composable
fun FilterByLocationSection(
    modifier: Modifier,
    onLocationPicked: (Location) -> Unit,
    location: MutableState<Location?>,
    cities: List<Location>?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.location),
            modifier = Modifier.padding(vertical = 16.dp),
            style = bold15Black
        )
        DropdownFiltersByCityMenu(
            modifier,
            onLocationPicked,
            true,
            location,
            cities
        )
    }
}
