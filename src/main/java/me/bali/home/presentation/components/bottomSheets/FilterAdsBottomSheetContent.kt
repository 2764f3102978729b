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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.theme.black00
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.ui.main.home.constans.SortTypes

/**
 * Renders the filter bottom sheet over caller-owned MutableState holders. Every button writes
 * straight into those holders, so the caller sees each change immediately, before anything is
 * applied.
 */
internal class FilterAdsBottomSheetContent(
    private val adsType: MutableState<AdsTypes>,
    private val propertyType: MutableState<PropertyType>,
    private val rentType: MutableState<RentTypes>,
    private val sliderState: MutableState<ClosedFloatingPointRange<Float>>,
    private val sortType: MutableState<SortTypes>,
    private val location: MutableState<Location>,
    private val cities: List<Location>,
    private val sortOptions: ArrayList<SortTypes>,
    private val maxPrice: MutableState<String>,
    private val minPrice: MutableState<String>,
    private val bedroomsCount: MutableState<BedroomsCount>,
    private val isSub: Boolean,
    private val isMap: Boolean,
    private val dealType: MutableState<DealType>,
    private val adsFilters: FilterEntity,
    private val onApplyButtonClick: (filters: FilterEntity) -> Unit
) {
    /**
     * The AnimatedContentScope receiver means this can only be called inside an AnimatedContent
     * content lambda, with the target state passed as adsTypes.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(adsTypes: AdsTypes) {
        // NONE shows the category picker instead of the filter form. Picking a category writes
        // adsType.value. The form appears only once the adsTypes argument is no longer NONE.
        if (adsTypes == AdsTypes.NONE) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.95f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Drag handle, 80dp by 5dp and centred. It is repeated in both branches so the
                // sheet looks the same before and after a category is chosen.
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
                Spacer(modifier = Modifier.height(30.dp))
                // Arguments are positional, so the lambda and the list must stay in the order
                // ChooseCategoryBottomSection declares them.
                ChooseCategoryBottomSection(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 25.dp),
                    { adsType.value = it },
                    CategoriesEnum.listOfCategoriesForFilters
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.95f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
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
                // The form is the only weighted child, so it takes whatever height is left after
                // the button column below is measured. The buttons stay visible at their natural
                // height.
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
                // The large zIndex draws the buttons above the form wherever the two overlap.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 26.dp)
                        .zIndex(343434f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Resets the same fields as the clear button and also sets adsType to
                        // NONE, which sends the sheet back to the category picker. dealType and
                        // the minPrice/maxPrice text are left as they are. adsFilters is not
                        // touched, so nothing is applied.
                        Button(
                            onClick = {
                                //   Delete All Filter Attributes
                                propertyType.value = PropertyType.NONE
                                rentType.value = RentTypes.NORMAL
                                location.value = Location(
                                    text = GLOBAL_COUNTRY,
                                    type = GLOBAL_COUNTRY,
                                    value = GLOBAL_COUNTRY
                                )
                                sortType.value = SortTypes.NONE
                                sliderState.value = MinRange..MaxRange
                                bedroomsCount.value = BedroomsCount.NONE
                                adsType.value = AdsTypes.NONE
                            },
                            modifier = Modifier
                                .weight(0.25f)
                                .height(36.dp)
                                .fillMaxWidth()
                                .padding(end = 2.dp),
                            elevation = null,
                            shape = RoundedCornerShape(7.5.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = grayF0
                            )
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Delete,
                                "trash icon",
                                tint = Color.Unspecified
                            )
                        }
                        // Same reset as the trash button, except adsType is kept so the form stays
                        // open. Like that button, it never writes to adsFilters.
                        Button(
                            onClick = {
                                //  Clear All Filter Attributes
                                propertyType.value = PropertyType.NONE
                                rentType.value = RentTypes.NORMAL
                                location.value = Location(
                                    text = GLOBAL_COUNTRY,
                                    type = GLOBAL_COUNTRY,
                                    value = GLOBAL_COUNTRY
                                )
                                sortType.value = SortTypes.NONE
                                sliderState.value = MinRange..MaxRange
                                bedroomsCount.value = BedroomsCount.NONE
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(36.dp)
                                .fillMaxWidth()
                                .padding(end = 2.dp),
                            elevation = null,
                            shape = RoundedCornerShape(7.5.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = grayF0
                            )
                        ) {
                            Text(
                                text = "پاک کردن همه فیلتر ها",
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                color = black00,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                        // Copies every selection into the shared adsFilters, then calls
                        // onApplyButtonClick only when isSub is true. Otherwise the values are
                        // only stored on adsFilters. Prices come from sliderState, not from the
                        // minPrice/maxPrice text. toInt() truncates, so a range of
                        // 1200.9f..5000.4f is stored as min 1200 and max 5000.
                        Button(
                            onClick = {
                                adsFilters.setBedroomCount(bedroomsCount.value)
                                adsFilters.setMaxPrice(sliderState.value.endInclusive.toInt())
                                adsFilters.setMinPrice(sliderState.value.start.toInt())
                                adsFilters.setAdsType(adsType.value)
                                adsFilters.setPropertyType(propertyType.value)
                                adsFilters.setDealType(dealType.value)
                                adsFilters.setRentType(rentType.value)
                                adsFilters.setSortType(sortType.value)
                                adsFilters.setLocation(location.value)
                                if (isSub){
                                    // adsFilters itself is passed, so the receiver gets the
                                    // instance that was just mutated.
                                    onApplyButtonClick(adsFilters)
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(36.dp)
                                .fillMaxWidth()
                                .padding(start = 2.dp),
                            elevation = null,
                            shape = RoundedCornerShape(7.5.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = blue2B
                            )
                        ) {
                            Text(
                                text  = "اعمال فیلتر ها",
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }


}
