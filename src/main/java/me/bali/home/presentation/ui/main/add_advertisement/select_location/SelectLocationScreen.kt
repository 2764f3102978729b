/*
 * Lets the user pick a city and a map link for an ad being built, keeping both as local Compose
 * state seeded from the view model's current ad. SelectLocationScreen reads the ad, the city list
 * and the link validation state from the view model. It passes these, with the two mutable
 * holders, to the stateless content composable. The content renders the list through
 * selectLocationItems and checks the link as it is typed. Edits stay local until Save writes both
 * values back to the view model and navigates back.
 */
package me.bali.home.presentation.ui.main.add_advertisement.select_location

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import me.bali.home.R
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.components.app_bars.AddAdsBottomBar
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.components.useDebounce
import me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel
import me.bali.home.presentation.ui.main.general.states.UniversalStates

@Composable
fun SelectLocationScreen(
    modifier: Modifier = Modifier,
    model: AddAdsViewModel = hiltViewModel(),
    onBackButtonClicked: () -> Unit,
) {
    val adsEntity = model.adsEntity.value
    // getCities() runs again on every recomposition, and a null result becomes an empty list
    // before it reaches the content.
    val list = model.getCities()
    val googleMapValidationState = model.validationGoogleLinkState.value

    // remember has no keys, so the ad's values are copied in only on first composition and later
    // changes to the ad do not reset the user's edits; a missing location falls back to an empty
    // Location().
    val location = remember { mutableStateOf(adsEntity.location ?: Location()) }

    val gMapsLink = remember { mutableStateOf(adsEntity.googleLocation ?: "") }

    // Both back actions leave without calling setLocation, so local edits are dropped; Save stores
    // them first and only then navigates back.
    SelectLocationScreenContent(
        modifier = modifier,
        onBackButtonClicked = onBackButtonClicked,
        onSaveClicked = {
                        model.setLocation(city = location.value, gMapsLink = gMapsLink.value)
            onBackButtonClicked.invoke()
        },
        onTopBackClicked = onBackButtonClicked,
        location = location,
        cities = list ?: emptyList(),
        gMapsLink = gMapsLink,
        onCheckIsValidGoogleLink = { model.checkIsValidGoogleLink(it) },
        googleMapValidationState = googleMapValidationState,
    )

}

@Composable
fun SelectLocationScreenContent(
    modifier: Modifier,
    onBackButtonClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onTopBackClicked: () -> Unit,
    location: MutableState<Location>,
    cities: List<Location>,
    gMapsLink: MutableState<String>,
    onCheckIsValidGoogleLink: (String) -> Unit,
    googleMapValidationState: UniversalStates,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(
                modifier = Modifier.padding(25.dp),
                onBackButtonClicked = { onTopBackClicked.invoke() }
            )
        },
        bottomBar = {
            AddAdsBottomBar(
                onBackButtonClicked = { onBackButtonClicked.invoke() },
                onSaveClicked = { onSaveClicked.invoke() },
                text = stringResource(R.string.save)
            )
        }
    ) { innerPadding ->

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The Scaffold's innerPadding is handed to the item builder rather than applied to the
            // LazyColumn itself.
            selectLocationItems(
                innerPadding,
                gMapsLink,
                googleMapValidationState,
                location,
                cities
            )
        }
    }
    // Validate the link only after typing settles, and only when something was entered
    useDebounce(value = gMapsLink.value, onChange = remember(gMapsLink, onCheckIsValidGoogleLink) {
        {
            // The emptiness check reads the current state while the debounced value arrives as it;
            // clearing the field skips validation, so the last validation state stays as it was.
            if (gMapsLink.value.isNotEmpty())
                onCheckIsValidGoogleLink.invoke(it)
        }
    })


}

@Preview(showBackground = true)
@Composable
fun SelectLocationScreenPreview() {

        // Preview wiring with an empty Location, an empty link, no cities, a default
        // UniversalStates and no-op callbacks.
        SelectLocationScreenContent(
            modifier = Modifier.fillMaxSize(),
            location = remember {
                mutableStateOf(
                    Location()
                )
            },
            gMapsLink = remember {
                mutableStateOf(
                    ""
                )
            },
            cities = emptyList(),
            googleMapValidationState = UniversalStates(),
            onBackButtonClicked = {},
            onCheckIsValidGoogleLink = {},
            onSaveClicked = {},
            onTopBackClicked = {}
        )
}
