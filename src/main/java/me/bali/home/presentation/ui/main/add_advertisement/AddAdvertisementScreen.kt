/*
 * Builds the screen where a user fills in a new advertisement or edits an existing one, and then
 * submits it. AddAdsScreen reads the draft entity from AddAdsViewModel, turns it into four
 * completion flags, and reacts to the submit state by going back or opening the payment route.
 * AddAdsScreenContent holds no state: it only draws those flags and passes clicks back up.
 * MyAdvertisementsViewModel is reloaded on entry so that system back can either pop the screen or
 * go to the general route, depending on whether the user has any ads. In create mode the draft is
 * saved whenever the user leaves with back.
 */
package me.bali.home.presentation.ui.main.add_advertisement

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.navigation.routes.UpsertAdsFlowRoutes
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold16White
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.ui.main.add_advertisement.components.CategoryItem
import me.bali.home.presentation.ui.main.my_ads.MyAdvertisementsViewModel
import me.bali.home.presentation.ui.main.profile.properties.isValidPhoneNumber

@Composable
fun AddAdsScreen(
    modifier: Modifier = Modifier,
    viewModel: AddAdsViewModel = hiltViewModel(),
    myAdvertisementsViewModel: MyAdvertisementsViewModel = hiltViewModel(),
    id: Int? = null,
    onBackButtonClicked: () -> Unit,
    navigate: (String, String?) -> Unit,
) {

    // Maps the device language to the one sent to getAdsForEdit: "ru" stays "ru", "in" becomes
    // "id", and anything else, such as "de", becomes "en".
    val language = Locale.current.language
    val lang = if (language == "ru") language else if (language == "in") "id" else "en"
    val adsEntity = viewModel.adsEntity.value
    // Keyed on Unit, so this runs once each time the screen enters composition: the ad list is
    // cleared and then reloaded, and system back later relies on it.
    LaunchedEffect(key1 = Unit) {
        myAdvertisementsViewModel.resetAds()
        myAdvertisementsViewModel.loadAds(true)
    }
    val adsState = myAdvertisementsViewModel.adsState.collectAsState().value
    // Fetches only in edit mode and only while the entity has no id yet. Once it has one, this
    // block leaves composition, so later recompositions do not start another fetch.
    if (id != null && adsEntity.id == null) {
        LaunchedEffect(key1 = Unit) {
            viewModel.getAdsForEdit(id, lang)
        }
    }
    val state = viewModel.addAdsState.value

    // A success with no returned id counts as a finished save, so the screen simply goes back.
    if (state.isSuccess && state.id == null) {
        LaunchedEffect(key1 = Unit) {
            onBackButtonClicked()
        }
    }
    // A returned id means the ad must be paid for next. For example, id 42 opens the PAY route
    // with "/42" appended, and the GENERAL route is passed as the second argument.
    if (state.id != null) {
        LaunchedEffect(key1 = Unit) {
            navigate("${MainFlowRoutes.PAY.route}/${state.id}", MainFlowRoutes.GENERAL.route)
        }
    }
    val isRentDeal = adsEntity.dealType == DealType.RENT
    // Only TRANSPORT and REALTIES ads need parameters. A rent deal needs property and rent type
    // keys, and any other deal needs deal and property type keys. A null dealType is not a rent
    // deal and has no key, so it stays incomplete. Every other ad type counts as complete, and its
    // section is hidden.
    val isParametersCompleted =
        if (adsEntity.adsType == AdsTypes.TRANSPORT || adsEntity.adsType == AdsTypes.REALTIES) {
            if (isRentDeal){
                adsEntity.propertyType?.key != null && adsEntity.rentType?.key != null
            }else adsEntity.dealType?.key != null && adsEntity.propertyType?.key != null
        } else {
            true
        }
    val isPhotoCompleted = adsEntity.photos.isNotEmpty()
    // Null fields count as length or price 0. The description needs at least 10 characters, the
    // price must be above 0 and the title needs at least 3 characters, so "Car" passes and "Ca"
    // fails. The WhatsApp number must also pass isValidPhoneNumber.
    val isDescriptionCompleted =
        (adsEntity.description?.length ?: 0) > 9 &&
                (adsEntity.price ?: 0) > 0 &&
                (adsEntity.title?.length ?: 0) > 2 &&
                isValidPhoneNumber(adsEntity.whatsAppNumber ?: "")
    // Location counts as complete as soon as a locationId is set; the other location fields are
    // not checked.
    val isLocationCompleted = adsEntity.location?.locationId != null


    // The internet message is shown only for an UnknownHostException once loading has stopped. Any
    // other error gets the generic message, once per error.
    if (state.error != null) {
        // The Toast is built during composition because LocalContext and stringResource can only
        // be read there. It is displayed only inside the keyed effect below.
        val toast = Toast.makeText(
            LocalContext.current,
            (if (state.error is UnknownHostException && !state.isLoading) stringResource(R.string.check_your_internet_connection) else stringResource(
                R.string.error_msg
            )),
            Toast.LENGTH_SHORT
        )
        LaunchedEffect(state.error) { toast.show() }
    }

    // System back saves the draft in create mode. When the user has no ads, it goes to the GENERAL
    // route instead of popping, so it does not return to a list that would be empty.
    BackHandler {
        if (id == null) {
            viewModel.saveCurrentAdvertisement()
        }
        if (adsState.data.isEmpty()) {
            navigate(MainFlowRoutes.GENERAL.route, MainFlowRoutes.GENERAL.route)
        } else {
            onBackButtonClicked()
        }
    }

    // Unlike system back, the top-bar back always pops after saving the draft in create mode,
    // whether or not any ads exist.
    AddAdsScreenContent(
        modifier = modifier,
        onBackButtonClicked = {
            if (id == null) {
                //create case
                viewModel.saveCurrentAdvertisement()
            }
            onBackButtonClicked()
        },
        onStartButtonClick = {
            if (id == null) {
                // Create mode submits a new ad. The result comes back through addAdsState and is
                // handled by the two effects above.
                viewModel.addAds()
            }
            else {
                //edit case
                viewModel.editAds(id)
            }
        },
        onCategoryClick = { navigate.invoke(UpsertAdsFlowRoutes.CHOOSE_PARAMETERS.route, null) },
        onAddPhotoClick = { navigate.invoke(UpsertAdsFlowRoutes.UPSERT_PHOTO.route, null) },
        onAddDescriptionClick = { navigate.invoke(UpsertAdsFlowRoutes.UPSERT_DESCRIPTION.route, null) },
        onSelectLocationClick = { navigate.invoke(UpsertAdsFlowRoutes.SELECT_LOCATION.route, null) },
        isParametersCompleted = isParametersCompleted,
        isPhotoCompleted = isPhotoCompleted,
        isDescriptionCompleted = isDescriptionCompleted,
        isLocationCompleted = isLocationCompleted,
        isLoading = state.isLoading,
        shouldFillTheParametersBeVisible = adsEntity.adsType == AdsTypes.TRANSPORT || adsEntity.adsType == AdsTypes.REALTIES
    )
}

/**
 * Renders the form from plain flags and callbacks, with no state of its own, so the preview below
 * can drive it directly.
 */
@Composable
fun AddAdsScreenContent(
    modifier: Modifier,
    onBackButtonClicked: () -> Unit,
    onStartButtonClick: () -> Unit,
    onCategoryClick: () -> Unit,
    onAddPhotoClick: () -> Unit,
    onAddDescriptionClick: () -> Unit,
    onSelectLocationClick: () -> Unit,
    isParametersCompleted: Boolean,
    isPhotoCompleted: Boolean,
    isDescriptionCompleted: Boolean,
    isLocationCompleted: Boolean,
    isLoading: Boolean,
    shouldFillTheParametersBeVisible: Boolean
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(
                modifier = Modifier.padding(25.dp),
                onBackButtonClicked = onBackButtonClicked
            )
        },
        bottomBar = {
            OutlinedButton(
                onClick = {
                    if (!isLoading) {
                        // Clicks are ignored while loading and until all four sections are
                        // complete. The same condition picks blue or gray below, so a gray button
                        // is visible but does nothing.
                        if (isParametersCompleted
                            && isLocationCompleted
                            && isPhotoCompleted
                            && isDescriptionCompleted
                        ) {
                            onStartButtonClick.invoke()
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = if (isParametersCompleted
                        && isLocationCompleted
                        && isPhotoCompleted
                        && isDescriptionCompleted
                    ) blue2B else grayD9
                ),
                border = BorderStroke(0.dp, color = Color.Transparent)
            ) {
                // A spinner replaces the label while a submit or edit is running, and the onClick
                // check above blocks repeated submits meanwhile.
                if (isLoading)
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                else
                    Text(
                        text = "${stringResource(R.string.start)}!",
                        style = bold16White
                    )
            }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(
                    paddingValues = paddingValues
                )
            ) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(grayD9)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.rent_out_quickly),
                    modifier = Modifier.padding(horizontal = 25.dp),
                    style = bold22Black
                )
                LazyColumn(
                    modifier = Modifier.padding(
                        horizontal = 25.dp,
                        vertical = 50.dp
                    )
                ) {
                    item {
                        // The item is always emitted, but for ad types without parameters it stays
                        // empty, so the list shows three sections instead of four.
                        if (shouldFillTheParametersBeVisible) {
                            CategoryItem(
                                modifier = Modifier,
                                title = stringResource(R.string.parameters),
                                description = stringResource(R.string.complete_section),
                                isCompleted = isParametersCompleted,
                                onClick = onCategoryClick
                            )
                        }
                    }
                    item {
                        CategoryItem(
                            modifier = Modifier,
                            title = stringResource(R.string.photos),
                            description = stringResource(R.string.maximum_10),
                            isCompleted = isPhotoCompleted,
                            onClick = onAddPhotoClick
                        )
                    }
                    // Description and location pass an empty description string, unlike photos,
                    // which show their limit text.
                    item {
                        CategoryItem(
                            modifier = Modifier,
                            title = stringResource(R.string.description),
                            description = "",
                            isCompleted = isDescriptionCompleted,
                            onClick = onAddDescriptionClick
                        )
                    }
                    item {
                        CategoryItem(
                            modifier = Modifier,
                            title = stringResource(R.string.location),
                            description = "",
                            isCompleted = isLocationCompleted,
                            onClick = onSelectLocationClick
                        )
                    }
                }
            }
        }
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun AddAdsScreenPreview() {
    // Preview of the ready-to-submit state: every flag is true, so the button is blue, and the
    // parameters section is hidden.
    AddAdsScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackButtonClicked = {},
        onStartButtonClick = {},
        onCategoryClick = {},
        onAddPhotoClick = {},
        onAddDescriptionClick = {},
        onSelectLocationClick = {},
        isParametersCompleted = true,
        isPhotoCompleted = true,
        isDescriptionCompleted = true,
        isLocationCompleted = true,
        isLoading = false,
        shouldFillTheParametersBeVisible = false
    )
}
