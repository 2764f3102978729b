/*
 * Builds the Compose bottom sheets and sheet sections for filtering ads, choosing a category and
 * choosing a payment method. FilterAdsBottomSheet copies each field of an incoming FilterEntity
 * into local MutableState holders. It passes those holders, the original filters and the apply
 * callback to filterAdsContent. The section composables read and write these holders directly, so
 * every edit lands in one shared set of state. The price fields and the range slider share one
 * range state shown through formatNumber, while the city and sort pickers are dropdowns that store
 * the choice before calling back. PaymentMethodBottomSheet keeps the chosen method in its own
 * state and hands it to the pay callback when the button is pressed.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.presentation.ui.main.home.constans.SortTypes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import me.bali.home.R
import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium12GrayAE
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.saveable.rememberSaveable
import me.bali.home.presentation.theme.medium14GrayAE
import androidx.compose.animation.AnimatedVisibility
import me.bali.home.presentation.components.buttons.BedroomsCountRow
import me.bali.home.presentation.components.buttons.PropertyTypeButtonRow
import me.bali.home.presentation.components.buttons.RentTypeButtons
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.text.input.KeyboardType
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.medium12Black
import java.text.DecimalFormat
import java.text.NumberFormat
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.text.style.TextAlign
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.white
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import me.bali.home.common.extensions.getFormattedNumber
import me.bali.home.presentation.theme.bold15White
import me.bali.home.presentation.theme.medium25Black
import me.bali.home.presentation.theme.regular15Black

/**
 * Shows the ad filter sheet. Each remember block is keyed on the matching adsFilters field, so a
 * new incoming value for that field rebuilds its holder, while edits made inside the sheet persist
 * as long as the incoming field stays equal. Null rent and deal types become RentTypes.NONE and
 * DealType.NONE, so those two holders never carry null.
 */
@Composable
fun FilterAdsBottomSheet(
    modifier: Modifier,
    modalSheetState: ModalBottomSheetState,
    onApplyButtonClick: (FilterEntity) -> Unit,
    adsFilters:FilterEntity,
    cities: List<Location>?,
    isSub:Boolean = false,
    isMap:Boolean=false
) {

    // Scope tied to this composable's lifetime; it lets the non-suspending back callback launch
    // the hide call.
    val scope = rememberCoroutineScope()


    // adsKey.value is the AnimatedContent target below, so any write to this holder animates a
    // change of the whole filter body.
    val adsKey = remember(key1 = adsFilters.adsType) { mutableStateOf(adsFilters.adsType) }
    val propertyKey =
        remember(key1 = adsFilters.propertyType) { mutableStateOf(adsFilters.propertyType) }
    val rentTypeKey = remember(key1 = adsFilters.rentType) { mutableStateOf(adsFilters.rentType ?: RentTypes.NONE) }
    val locations = remember(adsFilters.location) { mutableStateOf(adsFilters.location) }
    val minPrice = remember(adsFilters.minPrice) { mutableStateOf(adsFilters.minPrice) }
    val maxPrice = remember(adsFilters.maxPrice) { mutableStateOf(adsFilters.maxPrice) }
    val sortTypes = remember(adsFilters.sortType) { mutableStateOf(adsFilters.sortType) }
    val dealTypeKey = remember(adsFilters.dealType) { mutableStateOf(adsFilters.dealType ?: DealType.NONE) }
    // Missing bounds fall back to 0f and 1_000_000_000f, the same limits as the slider's
    // valueRange; for example a minPrice of "5000" with no maxPrice gives 5000f..1000000000f.
    // Because it is keyed on both bounds, a change to either one rebuilds the whole range.
    val priceKey = remember(adsFilters.minPrice,adsFilters.maxPrice) {
        val min = adsFilters.minPrice?.toFloat()?:0f
        val max = adsFilters.maxPrice?.toFloat()?:1000000000.toFloat()
        mutableStateOf(min..max)
    }
    val bedroomsKey =
        remember(key1 = adsFilters.bedroomsCount) { mutableStateOf(adsFilters.bedroomsCount) }

    // The controller is nullable, which is why the effect below calls hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current


    // Hide the keyboard whenever the sheet is closed
    LaunchedEffect(key1 = Unit) {
        // snapshotFlow emits the current visibility first and then each distinct change, and the
        // Unit key keeps this single collector running for as long as the sheet is composed. A
        // sheet that starts hidden therefore causes one hide call right away.
        snapshotFlow {
            modalSheetState.isVisible
        }.collect {
            if (!it) {
                keyboardController?.hide()
            }
        }
    }


    // Back presses are intercepted only while the sheet is visible, so they close the sheet
    // instead of reaching the next handler; once the sheet is hidden the handler is disabled and
    // back handling falls through. The hide call runs in the remembered scope, which is cancelled
    // when this composable leaves composition.
    BackHandler(enabled = modalSheetState.isVisible) {
        scope.launch {
            hideModalSheet(modalSheetState)
        }
    }

    // The order of this list is the order the sort dropdown shows its entries; the list is rebuilt
    // on every recomposition.
    val sortOptions = arrayListOf(
        SortTypes.DATE_NEW,
        SortTypes.DATE_OLD,
        SortTypes.PRICE_HIGH,
        SortTypes.PRICE_LOW
    )


    val shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
    // The content lambda is empty, so the layout contributes only the sheet and its scrim. The
    // holders are passed by reference into each animated body, so values chosen before an ads type
    // switch are still there after it.
    ModalBottomSheetLayout(
        modifier = modifier,
        sheetState = modalSheetState,
        sheetContent = {

            AnimatedContent(targetState = adsKey.value, label = "") { targetAdsType ->
                filterAdsContent(
                    adsKey,
                    propertyKey,
                    rentTypeKey,
                    priceKey,
                    sortTypes,
                    locations,
                    cities,
                    sortOptions,
                    maxPrice,
                    minPrice,
                    bedroomsKey,
                    isSub,
                    isMap,
                    dealTypeKey,
                    adsFilters,
                    onApplyButtonClick,
                    targetAdsType
                )
            }
        },
        sheetShape = shape
    ) {

    }
}

/**
 * Lays out a title above a two-column grid of categories that fills the remaining space; each cell
 * forwards the tapped category to onCategoryPicked.
 */
@Composable
fun ChooseCategoryBottomSection(
    modifier: Modifier,
    onCategoryPicked: (CategoriesEnum) -> Unit,
    categories: List<CategoriesEnum>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            stringResource(R.string.choose_a_category),
            style = bold22Black
        )

        Spacer(modifier = Modifier.height(25.dp))

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize()
        ) {
            // One cell is created per list entry in list order, and no key is supplied, so
            // duplicate entries give duplicate cells.
            items(categories) { category ->
                CategoryChoiceItem(category) { categoriesEnum ->
                    onCategoryPicked(
                        categoriesEnum
                    )
                }
            }
        }
    }
}

/**
 * Card for one category that shows its icon, title and description from the enum's resource ids
 * and reports the category when tapped.
 */
@Composable
fun CategoryFilterItem(
    modifier: Modifier,
    category: CategoriesEnum,
    onItemClicked: (category: CategoriesEnum) -> Unit
) {

    // The click lambda is remembered against both category and onItemClicked. The card therefore
    // gets the same lambda instance across recompositions, and a fresh one only when either input
    // changes.
    val onCategoryPicked = remember(category, onItemClicked) {
        { onItemClicked(category) }
    }

    // A zero-width transparent border hides the outline the outlined card would otherwise draw,
    // leaving only the gray fill.
    OutlinedCard(
        onClick = onCategoryPicked,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors =
            CardDefaults.outlinedCardColors(
                containerColor = grayF0
            ),
        border = BorderStroke(0.dp, Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                painter = painterResource(category.iconRes),
                contentDescription = null,
                tint = black
            )

            Spacer(modifier = Modifier.height(26.dp))

            Text(
                stringResource(category.titleRes),
                style = bold15Black
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                stringResource(category.descriptionRes),
                style = medium12GrayAE
            )
        }
    }
}

/**
 * Builds the scrolling filter body from the shared state holders. Which items appear depends on
 * the ads type and the two flags: deal and property options appear only for REALTIES and
 * TRANSPORT, the price range always appears, sorting appears only when neither isSub nor isMap is
 * set, and location appears only when isMap is false.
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
        // These writes happen during composition and only while a field is null. After the first
        // pass, later slider moves do not rewrite these strings here. With the default range, a
        // null maxPrice becomes formatNumber(1.0E9f), which is "1 000 000 000" under a locale that
        // groups by threes, and a null minPrice becomes "0".
        maxPrice.value = formatNumber(sliderState.value.endInclusive)
    }
    if (minPrice.value == null) {
        minPrice.value = formatNumber(sliderState.value.start)
    }

    LazyColumn(
        modifier = modifier
    ) {
        if (advertisementType.value == AdsTypes.REALTIES
            || advertisementType.value == AdsTypes.TRANSPORT) {
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item(content = BottomSheetSlots.dealTypeHeader)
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

        item { PriceRangeFilter(sliderState = sliderState) }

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
 * Puts a label above the city dropdown and always enables its extra "any" entry; the same modifier
 * is handed to both the column and the dropdown.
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

// Dropdown filter that picks a city, with an outlined card trigger and a menu of options.
@Composable
fun DropdownFiltersByCityMenu(
    modifier: Modifier,
    onLocationPicked: (Location) -> Unit,
    isAnyOptionAvailable: Boolean,
    selectedLocation: MutableState<Location?>,
    cities: List<Location>?,
) {
    // rememberSaveable keeps the open or closed state across recreation such as a configuration
    // change.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // The "any" option is only offered when a list of cities is present.
    val locations = mutableListOf<Location>().apply {
        if (cities != null) {
            cities.forEach(::add)
            if (isAnyOptionAvailable) {
                val anyOption = Location("any", null)
                add(anyOption)
            }
        }
    }
    Box(
        modifier = modifier,
    ) {
        val shape = RoundedCornerShape(7.5.dp)
        val border = BorderStroke(
            width = 1.dp,
            color = black,
        )
        val colors = CardDefaults.outlinedCardColors(
            containerColor = Color.Transparent
        )
        // The whole card is the click target, and tapping it only opens the menu; closing is left
        // to item clicks and onDismissRequest.
        OutlinedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .clickable {
                    expanded.value = true
                },
            shape = shape,
            colors = colors,
            border = border,
        ) {
           Row(
               modifier = Modifier
                   .fillMaxSize()
                   .padding(horizontal = 12.dp),
               verticalAlignment = Alignment.CenterVertically,
               horizontalArrangement = Arrangement.SpaceBetween
           ) {
               // Shows R.string.all when nothing is selected yet or when the chosen entry has no
               // title, as with the "any" option.
               Text(
                   text = selectedLocation.value?.title ?: stringResource(R.string.all),
                   style = medium14GrayAE
               )
               Icon(
                   painter = painterResource(R.drawable.ic_dropdown),
                   contentDescription = null,
                   tint = black
               )
           }
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp
                )
        ) {
            // Each item closes the menu, stores the choice in the shared state and only then calls
            // onLocationPicked, so code that reads selectedLocation inside the callback already
            // sees the new value.
            locations.forEach { location ->
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        selectedLocation.value = location
                        onLocationPicked(location)
                    }
                ) {
                    Text(text = location.title ?: stringResource(R.string.all))
                }
            }
        }
    }
}

/**
 * Shows the object type buttons, the bedroom count for realty ads and the rental period for rent
 * deals, all bound to the caller's state holders.
 */
@Composable
fun FilterToggleButtonsSection(
    modifier: Modifier,
    type: MutableState<PropertyType>,
    rentType: MutableState<RentTypes>,
    advertisementType: MutableState<AdsTypes>,
    bedroomsCount: MutableState<BedroomsCount>,
    dealType: MutableState<DealType>,
) {

    Column(modifier) {
        Text(
            text = stringResource(R.string.object_type),
            modifier = Modifier.padding(vertical = 16.dp),
            style = bold15Black
        )

        // Exactly one of the two PropertyTypeButtonRow blocks is visible at a time, chosen by
        // whether the ads type is REALTIES. Both edit the same type state and differ only in the
        // boolean they pass.
        AnimatedVisibility(
            visible = advertisementType.value == AdsTypes.REALTIES
        ) {
            PropertyTypeButtonRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                type,
                false
            )
        }

        AnimatedVisibility(
            visible = advertisementType.value != AdsTypes.REALTIES
        ) {
            PropertyTypeButtonRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                type,
                true
            )
        }

        // Bedrooms are shown for realty ads of every property type except GUEST.
        AnimatedVisibility(
            visible = (advertisementType.value == AdsTypes.REALTIES) && type.value != PropertyType.GUEST
        ) {
            Column {
                Text(
                    text = stringResource(R.string.bedrooms),
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                    style = bold15Black
                )

                BedroomsCountRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    bedroomsCount,
                    true
                )
            }
        }

        // The bedrooms filter only applies to non-guest realty ads; clear it otherwise
        if (advertisementType.value != AdsTypes.REALTIES || type.value == PropertyType.GUEST) {
            // This write runs during composition on every pass where the condition holds. A count
            // picked earlier is lost once the user switches to a guest property or another ads
            // type, and it stays NONE after switching back.
            bedroomsCount.value = BedroomsCount.NONE
        }

        // Visibility follows only the deal type. Unlike the bedroom count above, rentType keeps
        // its value while this section is hidden.
        AnimatedVisibility(
            visible = dealType.value == DealType.RENT
        ) {
            Column {
                Text(
                    text = stringResource(R.string.rental_period),
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = bold15Black
                )

                RentTypeButtons(
                    modifier = Modifier
                        .fillMaxWidth(),
                    rentType
                )
            }
        }


    }
}

/**
 * Price block with two text fields and a RangeSlider that all share sliderState, so typing a bound
 * moves a thumb and dragging a thumb rewrites the matching field.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterByPriceSection(
    modifier: Modifier,
    sliderState: MutableState<ClosedFloatingPointRange<Float>>,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.price_rp),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            style = bold15Black,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PriceInputField(
                state = sliderState,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp, end = 2.5.dp),
                isStartRange = true,
            )

            Spacer(modifier = Modifier.width(10.dp))

            Divider(
                modifier = Modifier.width(21.dp),
                thickness = 1.dp,
                color = black,
            )

            Spacer(modifier = Modifier.width(10.dp))

            PriceInputField(
                state = sliderState,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp, end = 2.5.dp),
                isStartRange = false,
            )
        }

        // The slider spans 0 to 1_000_000_000 and no steps are given, so the thumbs move
        // continuously; each drag replaces the whole range in the shared state.
        RangeSlider(
            value = sliderState.value,
            onValueChange = { newRange ->
                sliderState.value = newRange
            },
            valueRange = 0f..1_000_000_000f,
            colors = SliderDefaults.colors(
                activeTrackColor = blue2B,
                thumbColor = blue2B,
                disabledActiveTrackColor = grayF0,
            )
        )
    }
}

@Composable
fun PriceInputField(
    state: MutableState<ClosedFloatingPointRange<Float>>,
    modifier: Modifier,
    isStartRange: Boolean,
) {
    // The text is derived from the range on every composition rather than held separately. The
    // field therefore always shows the formatted stored bound, and input that fails to parse
    // leaves the displayed value unchanged.
    OutlinedTextField(
        value =
        if (isStartRange) formatNumber(state.value.start)
        else formatNumber(state.value.endInclusive),
        onValueChange = { newVal ->
            // change string to float
            newVal.replace(" ", "").toFloatOrNull()?.let {
                // Spaces are stripped so the grouped output of formatNumber parses back; letters,
                // other separators or an empty field give null and the edit is dropped. A typed
                // start is capped at the current end, and a typed end is raised to the current
                // start, keeping start <= end. For example, with the range 1000f..500000f, typing
                // 900000 in the start field yields 500000f..500000f.
                if (isStartRange) {
                    state.value = it.coerceAtMost(state.value.endInclusive)..state.value.endInclusive
                } else {
                    state.value = state.value.start..it.coerceAtLeast(state.value.start)

                }
            }
        },
        textStyle = medium12Black,
        modifier = modifier,
        singleLine = true,

        shape = RoundedCornerShape(7.5.dp),
        colors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedBorderColor = black,
            unfocusedBorderColor = black,
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
        ),
    )
}

/**
 * Puts a sort header above a dropdown trigger of fixed 36dp height.
 */
@Composable
fun SortBySection(
    modifier: Modifier,
    values: ArrayList<SortTypes>,
    selectedValue: MutableState<SortTypes>,
    onValueSelected: (SortTypes) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.sort_result),
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 16.dp,
            ),
            style = bold15Black,
        )
        SortResultByField(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            values = values,
            selectedValue = selectedValue,
            onValueSelected = onValueSelected,
        )
    }
}

/**
 * Dropdown of sort options whose trigger is an outlined card showing the string resource of the
 * selected option.
 */
@Composable
fun SortResultByField(
    modifier: Modifier,
    values: ArrayList<SortTypes>,
    selectedValue: MutableState<SortTypes>,
    onValueSelected: (SortTypes) -> Unit,
) {
    // rememberSaveable keeps whether the menu is open across recreation.
    val expanded = rememberSaveable { mutableStateOf(false) }

    OutlinedCard(
        modifier = modifier.clickable {
            expanded.value = true
        },
        shape = RoundedCornerShape(7.5.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = Color.Transparent,
        ),
        border = BorderStroke(width = 1.dp, black),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(
                    id = selectedValue.value.text,
                ),
                style = medium14GrayAE,
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_dropdown),
                tint = black,
                contentDescription = null,
            )
        }

        // The menu sits inside the card's content, so it is anchored to the card. Each item closes
        // the menu, stores the choice and then calls onValueSelected, so selectedValue is already
        // updated when the callback runs.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            values.forEach { value ->
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        selectedValue.value = value
                        onValueSelected(value)
                    }
                ) {
                    Text(text = stringResource(id = value.text))
                }
            }
        }

    }
}

/**
 * Formats a float with the default locale's number format but uses a space as the grouping
 * separator, so 1234567f gives "1 234 567". The locale still decides the decimal separator, and
 * the default format keeps at most three fraction digits, so 12.5f gives "12.5" under an English
 * locale.
 */
fun formatNumber(value: Float): String {
    val formatter = (NumberFormat.getNumberInstance(
        java.util.Locale.getDefault()
    ) as DecimalFormat)

    // decimalFormatSymbols returns a copy, so the changed separator takes effect only after the
    // symbols are assigned back two lines below.
    val symbols = formatter.decimalFormatSymbols
    symbols.groupingSeparator = ' ' // space as the thousands separator
    formatter.decimalFormatSymbols = symbols

    return formatter.format(value)
}

// Bottom sheet that lets the user pick a payment method (balance or card) and pay.
@Composable
fun PaymentMethodBottomSheet(
    modifier: Modifier,
    onPayClicked: (PaymentMethods) -> Unit,
    modalSheetState: ModalBottomSheetState,
    isLoading: Boolean,
    balance: Int,
) {
    val bottomSheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetShape = bottomSheetShape,
        modifier = modifier,
        sheetContent = {
            val selectedMethod = remember { mutableStateOf(PaymentMethods.BALANCE) }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An 80 by 5 dp gray bar, centered at the top of the sheet, drawn as a drag
                // handle.
                Card(
                    shape = RoundedCornerShape(3.dp),
                    colors = CardDefaults.outlinedCardColors(grayD9),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 13.dp)
                        .width(80.dp)
                        .height(5.dp),
                ) {}
                // The selection lambdas capture only the state holder, which is remembered and
                // keeps the same identity, so remember needs no keys here.
                val updateMethodToBalance: () -> Unit = remember {
                    { selectedMethod.value = PaymentMethods.BALANCE }
                }
                PaymentMethodCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 26.dp, end = 26.dp, top = 30.dp),
                    isSelected = selectedMethod.value == PaymentMethods.BALANCE,
                    type = PaymentMethods.BALANCE,
                    balance = balance,
                    onClick = updateMethodToBalance
                )

                val updateMethodToCard: () -> Unit = remember {
                    { selectedMethod.value = PaymentMethods.CARD }
                }
                PaymentMethodCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 26.dp, end = 26.dp, top = 10.dp),
                    isSelected = selectedMethod.value == PaymentMethods.CARD,
                    type = PaymentMethods.CARD,
                    onClick = updateMethodToCard
                )

                // Keyed on onPayClicked, so a new callback from the caller is picked up. The
                // selected method is read when the button is pressed rather than when the lambda
                // is built, so the latest choice is passed.
                val onPayButtonClicked: () -> Unit = remember(onPayClicked) {
                    { onPayClicked(selectedMethod.value) }
                }
                OutlinedButton(
                    onClick = onPayButtonClicked,
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(0.dp, Color.Transparent),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, end = 25.dp, top = 30.dp, bottom = 30.dp)
                        .height(37.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = blue2B)
                ) {
                    // While isLoading is true, a white spinner replaces the label inside the same
                    // button.
                    when (isLoading) {
                        true -> {
                            CircularProgressIndicator(color = white)
                        }

                        else -> {
                            Text(text = stringResource(R.string.pay), textAlign = TextAlign.Center, color = white)
                        }
                    }
                }
            }
        },
        content = {

        }
    )
}

/**
 * Selectable card for one payment method. Selection inverts its colors, showing white content on
 * blue when selected and black on light gray otherwise. The icon, title and bottom line depend on
 * whether type is CARD or BALANCE.
 */
@Composable
fun PaymentMethodCard(
    modifier: Modifier,
    isSelected: Boolean,
    type: PaymentMethods,
    balance: Int = 0,
    onClick: () -> Unit,
) {
    var contentColor =
        if (isSelected) white else black
    var cardColor =
        if (isSelected) blue2B else grayF0
    // The balance amount uses the larger medium25 style, while the card's networks text uses
    // regular15.
    val style = if (type == PaymentMethods.CARD) {
        regular15Black
    } else {
        medium25Black
    }
    OutlinedCard(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = cardColor,
        ),
        border = BorderStroke(0.dp, Color.Transparent),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
        modifier = modifier,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 17.dp, top = 17.dp, end = 17.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Icon(
                        painter = painterResource(id = if(type == PaymentMethods.CARD) R.drawable.ic_card else R.drawable.ic_wallet),
                        tint = contentColor,
                        contentDescription = null
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // The color argument overrides the color in bold15White, so the title follows
                    // the selection state.
                    Text(
                        text = stringResource(id = if (type == PaymentMethods.CARD) R.string.pay_by_card else R.string.pay_from_balance),
                        color = contentColor,
                        style = bold15White,
                    )
                }

                // The check icon is drawn in both states; only its tint changes with selection.
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    tint = contentColor,
                    contentDescription = null
                )
            }

            // For BALANCE the amount is formatted by getFormattedNumber and followed by " Rp". For
            // CARD a fixed string resource is shown, and the balance argument is not used.
            val cardAddedText =
                if (type == PaymentMethods.BALANCE) {
                    "${balance.getFormattedNumber()} Rp"
                } else {
                    stringResource(id = R.string.visa_mastercard_unionpay)
                }

            // The bottom padding differs per type, and the single-line text is cut with an
            // ellipsis when it does not fit.
            val bottomPadding = if (type == PaymentMethods.BALANCE) 11.dp else 24.dp
            Text(
                text = cardAddedText,
                modifier = Modifier.padding(
                    start = 17.dp,
                    top = 0.dp,
                    end = 17.dp,
                    bottom = bottomPadding
                ).fillMaxWidth(),
                color = contentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
        }
    }
}

/**
 * Renders the payment sheet already expanded and not loading, with a balance of 2000000.
 */
@Composable
@Preview
fun BottomSheetPreview() {
    PaymentMethodBottomSheet(
        modifier = Modifier,
        modalSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded),
        onPayClicked = BottomSheetPreviewPayClick,
        isLoading = false,
        balance = 2000000,
    )
}
