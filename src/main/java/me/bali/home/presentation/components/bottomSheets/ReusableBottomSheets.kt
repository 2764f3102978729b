package me.bali.home.presentation.components.bottomSheets

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.shape.RoundedCornerShape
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

    val scope = rememberCoroutineScope()


    // Each copy is keyed on its incoming field, so edits stay local until applied and are dropped
    // when the caller passes a new value for that field.
    val adsKey = remember(key1 = adsFilters.adsType) { mutableStateOf(adsFilters.adsType) }
    val propertyKey =
        remember(key1 = adsFilters.propertyType) { mutableStateOf(adsFilters.propertyType) }
    val rentTypeKey = remember(key1 = adsFilters.rentType) { mutableStateOf(adsFilters.rentType) }
    val locations = remember(adsFilters.location) { mutableStateOf(adsFilters.location) }
    val minPrice = remember(adsFilters.minPrice) { mutableStateOf(adsFilters.minPrice) }
    val maxPrice = remember(adsFilters.maxPrice) { mutableStateOf(adsFilters.maxPrice) }
    val sortTypes = remember(adsFilters.sortType) { mutableStateOf(adsFilters.sortType) }
    val dealTypeKey = remember(adsFilters.dealType) { mutableStateOf(adsFilters.dealType) }
    // Keyed on both bounds so the range resets when either incoming limit changes. A missing bound
    // falls back to the full span: minPrice null and maxPrice 500 gives 0f..500f, and both null
    // give 0f..1000000000f.
    val priceKey = remember(adsFilters.minPrice,adsFilters.maxPrice) {
        val min = adsFilters.minPrice?.toFloat()?:0f
        val max = adsFilters.maxPrice?.toFloat()?:1000000000.toFloat()
        mutableStateOf(min..max)
    }
    val bedroomsKey =
        remember(key1 = adsFilters.bedroomsCount) { mutableStateOf(adsFilters.bedroomsCount) }

    val keyboardController = LocalSoftwareKeyboardController.current


    // Hide the keyboard whenever the sheet is closed
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, this collection runs for as long as the sheet is composed and reacts only
        // to changes of isVisible.
        snapshotFlow {
            modalSheetState.isVisible
        }.collect {
            if (!it) {
                keyboardController?.hide()
            }
        }
    }


    // Enabled only while visible, so back closes the sheet first; once hidden, back goes to other
    // handlers.
    BackHandler(enabled = modalSheetState.isVisible) {
        scope.launch {
            hideSheet(modalSheetState)
        }
    }

    // This order sets the order in which the sort options are passed on.
    val strings = arrayListOf(
        SortTypes.DATE_NEW,
        SortTypes.DATE_OLD,
        SortTypes.PRICE_HIGH,
        SortTypes.PRICE_LOW
    )


    val shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
    ModalBottomSheetLayout(
        modifier = modifier,
        sheetState = modalSheetState,
        sheetContent = {

            AnimatedContent(targetState = adsKey.value, label = "") { targetRage ->
                filterAdsContent(
                    adsKey,
                    propertyKey,
                    rentTypeKey,
                    priceKey,
                    sortTypes,
                    locations,
                    cities,
                    strings,
                    maxPrice,
                    minPrice,
                    bedroomsKey,
                    isSub,
                    isMap,
                    dealTypeKey,
                    adsFilters,
                    onApplyButtonClick
                )
            }
        },
        sheetShape = shape
    ) {

    }
}
