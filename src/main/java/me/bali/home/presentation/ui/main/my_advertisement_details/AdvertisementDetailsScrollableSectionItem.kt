/*
 * Builds the content of one lazy-list item for the advertisement details screen: a photo header, a
 * title with a promote action, a location section that also carries the auto-renewal toggle, and a
 * description. All four sections read the same AdvertisementDetailsState. Each caller callback is
 * passed unchanged to the one section that owns its control, so this code holds no state of its
 * own.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.bali.home.presentation.ui.main.home.advertisement_details.states.AdvertisementDetailsState

/**
 * Not composable itself: it captures the state and callbacks and returns the item content as a
 * LazyItemScope lambda, so the state shown is the one given when this is called. The photo takes
 * the full width at a fixed 333 dp height, while the three text sections share a 25 dp inset on
 * each side.
 */
fun advertisementDetailsScrollableSectionItem(
    advertisementDetailsState: AdvertisementDetailsState,
    onPhotoClick: (Int) -> Unit,
    onShareButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onPromoteButtonClicked: () -> Unit,
    onLocationClick: () -> Unit,
    onAutoRenewal:(isAutoRenewal: Boolean) -> Unit,
): @Composable LazyItemScope.() -> Unit =
    {
        AdvertisementDetailsPhotoSection(
            modifier = Modifier
                .height(333.dp)
                .fillMaxWidth(),
            state = advertisementDetailsState,
            onPhotoClick = onPhotoClick,
            onShareButtonClick = onShareButtonClick,
            onBackButtonClick = onBackButtonClick,
        )

        AdvertisementDetailsTitleSection(
            modifier = Modifier
                .padding(
                    start = 25.dp,
                    top = 31.dp,
                    end = 25.dp,
                )
                .fillMaxWidth(),
            state = advertisementDetailsState,
            onPromoteClicked = onPromoteButtonClicked
        )

        AdvertisementDetailsLocationSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 25.dp,
                    top = 12.dp,
                    end = 25.dp,
                    bottom = 22.dp,
                ),
            state = advertisementDetailsState,
            onLocationClick = onLocationClick,
            onAutoRenewal = onAutoRenewal
        )

        AdvertisementDetailsDescriptionSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 25.dp,
                    end = 25.dp,
                ),
            state = advertisementDetailsState
        )
    }
