/*
 * Lets the user pick the parameters of a new advertisement: deal type, property type, bedroom
 * count and rent type. Each choice lives in a MutableState that the button components write to
 * directly. ChooseParametersScreen seeds these states from the view model's entity and, on save,
 * hands the values to setParameters before running the back callback.
 * ChooseParametersScreenContent lays the controls out in a Scaffold with a lazy column. It shows
 * the bedroom rows only for realty ads that are not guest properties, and the rent rows only for
 * rent deals.
 */
package me.bali.home.presentation.ui.main.add_advertisement.choose_parameters

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.app_bars.AddAdsBottomBar
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.components.buttons.BedroomsCountRow
import me.bali.home.presentation.components.buttons.DealTypeButtons
import me.bali.home.presentation.components.buttons.PropertyTypeButtonRow
import me.bali.home.presentation.components.buttons.RentTypeButtons
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel

/**
 * Renders the content with fixed local states and no-op callbacks. With REALTIES, a NONE property
 * type and SELL, the bedroom rows show and the rent rows stay hidden.
 */
@Preview
@Composable
fun ChooseParametersScreenPreview(){
    val adsType = remember { mutableStateOf(AdsTypes.REALTIES) }
    val propertyType = remember { mutableStateOf(PropertyType.NONE) }
    val rentType = remember { mutableStateOf(RentTypes.NONE) }
    val bedroomsCount = remember { mutableStateOf(BedroomsCount.ONE) }
    val dealType = remember { mutableStateOf(DealType.SELL) }

    ChooseParametersScreenContent(
        modifier = Modifier.fillMaxSize(),
        adsType = adsType,
        onBackButtonClicked = {},
        propertyType = propertyType,
        onTopBackClicked = {},
        rentType = rentType,
        bedroomsCount = bedroomsCount,
        onSaveClicked = {},
        dealType = dealType
    )
}

@Composable
fun ChooseParametersScreen(
    modifier: Modifier = Modifier,
    model: AddAdsViewModel = hiltViewModel(),
    onBackButtonClicked:() -> Unit
){
    // Read once per composition. Only the first read seeds the remembered states below.
    val adsEntity: AdvertisementEntity = model.adsEntity.value
    // remember has no keys, so these are seeded once from the entity current at first composition.
    // Later changes to model.adsEntity do not reseed them. Missing values fall back to REALTIES
    // and NONE.
    val adsType = remember { mutableStateOf(adsEntity.adsType ?: AdsTypes.REALTIES) }
    val propertyType = remember { mutableStateOf(adsEntity.propertyType ?: PropertyType.NONE) }
    // Unlike the preview, a missing deal type becomes NONE, so the rent rows stay hidden until
    // RENT is chosen.
    val dealType = remember { mutableStateOf(adsEntity.dealType ?: DealType.NONE) }
    val rentType = remember { mutableStateOf(adsEntity.rentType ?: RentTypes.NONE) }
    val bedroomsCount = remember { mutableStateOf(adsEntity.bedroomsCount ?: BedroomsCount.NONE) }

    // Both back callbacks leave without saving. On save, the states are filtered before
    // setParameters: SELL sends null for the rent type, and any non-realty ad sends
    // BedroomsCount.NONE whatever the state holds. For example, a transport ad with a leftover
    // count still saves NONE. A NONE deal type still sends the current rent value. setParameters
    // runs before onBackButtonClicked, so the view model is updated before the screen is left.
    ChooseParametersScreenContent(
        modifier = modifier,
        adsType = adsType,
        onBackButtonClicked = onBackButtonClicked,
        propertyType = propertyType,
        onTopBackClicked = onBackButtonClicked,
        rentType = rentType,
        bedroomsCount = bedroomsCount,
        onSaveClicked = {
            model.setParameters(propertyType.value,
                if(dealType.value == DealType.SELL) null else rentType.value,
                if(adsType.value == AdsTypes.REALTIES) bedroomsCount.value else BedroomsCount.NONE, dealType.value)
            onBackButtonClicked()
        },
        dealType = dealType
    )
}

/**
 * Holds no state of its own; the caller owns every MutableState and child components change them
 * in place. adsType is only read here, so the ad kind cannot change on this screen.
 */
@Composable
fun ChooseParametersScreenContent(
    modifier: Modifier,
    onBackButtonClicked:() -> Unit,
    adsType: MutableState<AdsTypes>,
    propertyType: MutableState<PropertyType>,
    bedroomsCount: MutableState<BedroomsCount>,
    onTopBackClicked:() -> Unit,
    rentType: MutableState<RentTypes>,
    onSaveClicked:() -> Unit,
    dealType: MutableState<DealType>,
){
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(modifier = Modifier.padding(25.dp), onBackButtonClicked = onTopBackClicked)
        },
        bottomBar = {
            AddAdsBottomBar(onBackButtonClicked = onBackButtonClicked, onSaveClicked = onSaveClicked)
        },
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding)) {
            item {
                PropertyKind()
            }
            item {
                Spacer(modifier = Modifier.height(10.dp))
            }
            item {
                ChooseDealType()
            }
            item {
                DealTypeButtons(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, top = 10.dp, end = 25.dp), state = dealType)
            }
            item {
                ChoosePropertyType()
            }
            item {
                // isTransport is recomputed from adsType on each recomposition.
                PropertyTypeButtonRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, top = 10.dp),
                    state = propertyType,
                    isTransport = adsType.value == AdsTypes.TRANSPORT
                )
            }
            item {
                // This condition must match the one on the bedrooms row below, so that the heading
                // and its buttons appear and disappear together. Hiding the row does not clear
                // bedroomsCount.
                AnimatedVisibility(visible = adsType.value == AdsTypes.REALTIES && propertyType.value != PropertyType.GUEST) {
                    ChoosePropertyNumberRooms()
                }
            }
            item {
                AnimatedVisibility(visible = adsType.value == AdsTypes.REALTIES && propertyType.value != PropertyType.GUEST) {
                    BedroomsCountRow(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, top = 10.dp), state = bedroomsCount, isRealty = adsType.value == AdsTypes.REALTIES, isCreatingAdd = true)
                }
            }
            // Guest properties hide the bedrooms row, so any count picked earlier is reset to NONE
            // and is not saved. This runs from an effect when the property type changes.
            item {
                // Keyed on the property type, so it runs when the item is first composed and again
                // on each change of type. The count is only ever cleared, never restored, when
                // leaving GUEST.
                LaunchedEffect(propertyType.value) {
                    if(propertyType.value == PropertyType.GUEST){
                        bedroomsCount.value = BedroomsCount.NONE
                    }
                }
            }
            item {
                // Switching back to SELL hides these rows but keeps the chosen rent type in state.
                // It is dropped only at save time.
                AnimatedVisibility(visible = dealType.value == DealType.RENT) {
                    ChooseRentType()
                }
            }
            item {
                // Uses the same visibility rule as the heading above and writes straight into
                // rentType.
                AnimatedVisibility(visible = dealType.value == DealType.RENT) {
                    RentTypeButtons(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, top = 10.dp, end = 25.dp), state = rentType)
                }
            }
        }
    }
}
