package me.bali.home.presentation.ui.main.my_advertisement_details

import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.ui.main.home.advertisement_details.states.AdvertisementDetailsState

/**
 * Chooses what the details screen shows from the flags and state: loader, scrollable details,
 * empty-data placeholder or error toasts.
 */
@Composable
internal fun AdvertisementDetailsScreenContentBody(
    isDeletingError: Boolean,
    advertisementDetailsState: AdvertisementDetailsState,
    paddingValues: PaddingValues,
    onPhotoClick: (Int) -> Unit,
    onLocationClick: () -> Unit,
    onShareClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onSecondButtonClicked: () -> Unit,
    onAutoRenewal: (Boolean) -> Unit,
    isAdvertisementError: Boolean
) {
    // A failed deletion only adds a toast, once each time the error appears; the checks below
    // still run and render the screen.
    if (isDeletingError) {
        val toast = Toast.makeText(
            LocalContext.current,
            stringResource(id = R.string.error_msg),
            Toast.LENGTH_SHORT,
        )
        LaunchedEffect(Unit) { toast.show() }
    }
    // Loader only while no advertisement exists; a reload with one present keeps the details.
    if (advertisementDetailsState.isLoading && advertisementDetailsState.advertisement == null) {
        DotLoader(
            modifier = Modifier
                .fillMaxSize(),
            dotsCount = 3,
            dotSize = 20.dp,
            color = blue4A,
            spaceBetween = 3.dp,
        )
    }
    // Hidden while a first load runs and on host-lookup failures; any other error still renders
    // whatever the state holds.
    if ((advertisementDetailsState.isLoading.not() || advertisementDetailsState.advertisement != null) && advertisementDetailsState.error !is UnknownHostException) {
        AdvertisementDetailsScrollableSection(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            advertisementDetailsState = advertisementDetailsState,
            onPhotoClick = onPhotoClick,
            onLocationClick = onLocationClick,
            onShareButtonClick = onShareClick,
            onBackButtonClick = onBackButtonClick,
            onPromoteButtonClicked = onSecondButtonClicked,
            onAutoRenewal = onAutoRenewal,
        )
    }
    if (isAdvertisementError) {
        // A host-lookup failure swaps the details for the empty-data placeholder; other errors
        // only toast, once per error.
        if (advertisementDetailsState.error is UnknownHostException) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                item {
                    EmptyApiDataStatus()
                }
            }
        } else {
            val toast = Toast.makeText(
                LocalContext.current,
                stringResource(id = R.string.error_msg),
                Toast.LENGTH_SHORT,
            )
            LaunchedEffect(advertisementDetailsState.error) { toast.show() }
        }
    }
}
