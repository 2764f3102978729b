/*
 * Draws the ad filter bottom sheet in one of two layouts, chosen by the adsTypes target value: a
 * category picker when it is NONE, and otherwise the full filter form with back, reset and apply
 * buttons. The caller passes in MutableState holders, and the section composables and the three
 * button action objects receive them directly, so the caller owns the state and this function only
 * lays it out. The category picker is given a setter built around adsType. The form branch gives
 * the same holders to FilterBottomSheetSection and to the actions, and only the apply action
 * receives onApplyButtonClick and adsFilters.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.ui.main.home.constans.SortTypes

/**
 * Renders the filter bottom sheet over caller-owned MutableState holders. Every button writes
 * straight into those holders, so the caller sees each change immediately, before anything is
 * applied. The AnimatedContentScope receiver means this can only be called inside an
 * AnimatedContent content lambda, with the target state passed as adsTypes.
 */
@Composable
internal fun AnimatedContentScope.filterAdsContent(
    adsType: MutableState<AdsTypes>,
    propertyType: MutableState<PropertyType>,
    rentType: MutableState<RentTypes>,
    sliderState: MutableState<ClosedFloatingPointRange<Float>>,
    sortType: MutableState<SortTypes>,
    location: MutableState<Location?>,
    cities: List<Location>?,
    sortOptions: ArrayList<SortTypes>,
    maxPrice: MutableState<String?>,
    minPrice: MutableState<String?>,
    bedroomsCount: MutableState<BedroomsCount>,
    isSub: Boolean,
    isMap: Boolean,
    dealType: MutableState<DealType>,
    adsFilters: FilterEntity,
    onApplyButtonClick: (filters: FilterEntity) -> Unit,
    adsTypes: AdsTypes,
) {
    // The branch tests adsTypes, the value this content was composed for, not adsType.value, which
    // is the live selection. Content that is already leaving during a transition therefore keeps
    // its own layout even after adsType changes.
    if (adsTypes == AdsTypes.NONE) {
        // Both branches use this column setup: full width and 95% of the height the sheet offers.
        // Switching between them keeps the same outer size.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty outlined Card drawn only as a thin 80 by 5 dp gray bar. The align call
            // centers it even though the column aligns children to Start. It is repeated in the
            // form branch.
            Card(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 13.dp)
                    .width(80.dp)
                    .height(5.dp),
                shape = RoundedCornerShape(3.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = grayD9
                )
            ) {}
            // This 30 dp gap appears only in this branch. The form branch places its section
            // directly under the bar.
            Spacer(modifier = Modifier.height(30.dp))
            // Category selection goes through CategoryAdsTypeSetter, which is given the adsType
            // holder. The list shown is CategoriesEnum.listOfCategoriesForFilters, and the section
            // fills all remaining space.
            ChooseCategoryBottomSection(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 25.dp),
                CategoryAdsTypeSetter(adsType),
                CategoriesEnum.listOfCategoriesForFilters
            )
        }
    } else {
        // Form layout: the bar, then the weighted filter section, then a column of buttons whose
        // height comes from its content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same bar as in the category branch, so any change to its look must be made in both
            // places.
            Card(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 13.dp)
                    .width(80.dp)
                    .height(5.dp),
                shape = RoundedCornerShape(3.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = grayD9
                )
            ) {}
            // weight(8f) is the only weight in this column, so the number has no effect on its
            // own. The button column is measured first, and the section takes all the height left
            // over. For example, a 700 dp sheet gives 665 dp, minus the bar and the buttons.
            // Arguments are positional. maxPrice and minPrice share the type
            // MutableState<String?>, so swapping them here or in the section's signature would
            // still compile. The section gets both the location holder and a lambda that writes
            // into that same holder.
            FilterBottomSheetSection(
                modifier = Modifier
                    .padding(horizontal = 26.dp)
                    .fillMaxSize()
                    .weight(8f),
                propertyType,
                rentType,
                sliderState,
                sortType,
                { location.value = it },
                location,
                adsType,
                cities,
                sortOptions,
                maxPrice,
                minPrice,
                bedroomsCount,
                isSub,
                isMap,
                dealType
            )
            // zIndex draws this column in front of any sibling with a lower zIndex (the default is
            // 0), so the buttons stay on top if the section overlaps them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 26.dp)
                    .zIndex(343434f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Together with the row's own 10 dp vertical padding, this leaves 20 dp between
                // the section and the buttons.
                Spacer(modifier = Modifier.height(10.dp))
                // The weights 0.25, 1 and 1 split the row width in proportion to their total of
                // 2.25. For a 300 dp row, the back button gets about 33 dp and reset and apply
                // about 133 dp each, before their 2 dp inner padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Resets the same fields as the reset button and also sets adsType to
                    // NONE, which sends the sheet back to the category picker. dealType and
                    // the minPrice/maxPrice text are left as they are. Nothing is applied.
                    Button(
                        onClick = ResetFiltersAction(
                            propertyType = propertyType,
                            rentType = rentType,
                            location = location,
                            sortType = sortType,
                            sliderState = sliderState,
                            bedroomsCount = bedroomsCount,
                            adsType = adsType
                        ),
                        modifier = Modifier
                            .weight(0.25f)
                            .height(36.dp)
                            .fillMaxWidth()
                            .padding(end = 2.dp),
                        elevation = null,
                        shape = RoundedCornerShape(7.5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = grayF0
                        ),
                        content = BottomSheetSlots.backIcon
                    )
                    // Same reset as the back button, except adsType is kept so the form stays
                    // open. Nothing is applied.
                    Button(
                        onClick = FilterAdsResetAction(
                            propertyType = propertyType,
                            rentType = rentType,
                            location = location,
                            sortType = sortType,
                            sliderState = sliderState,
                            bedroomsCount = bedroomsCount
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp)
                            .fillMaxWidth()
                            .padding(end = 2.dp),
                        elevation = null,
                        shape = RoundedCornerShape(7.5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = grayF0
                        ),
                        content = BottomSheetSlots.resetLabel
                    )
                    // Builds a new FilterEntity from the selections (subscription id and status
                    // kept from adsFilters) and passes it to onApplyButtonClick. Prices come from
                    // sliderState, not from the minPrice/maxPrice text.
                    Button(
                        onClick = FilterAdsApplyAction(
                            sliderState = sliderState,
                            adsType = adsType,
                            dealType = dealType,
                            rentType = rentType,
                            propertyType = propertyType,
                            sortType = sortType,
                            location = location,
                            adsFilters = adsFilters,
                            bedroomsCount = bedroomsCount,
                            onApplyButtonClick = onApplyButtonClick,
                            isSub = isSub
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp)
                            .fillMaxWidth()
                            .padding(start = 2.dp),
                        elevation = null,
                        shape = RoundedCornerShape(7.5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = blue2B
                        ),
                        content = BottomSheetSlots.applyLabel
                    )
                }
                // Mirrors the top spacer, so with the row padding there are 20 dp below the
                // buttons as well.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}
