/*
 * Renders a "get more views" heading, then the advertisement from a successful details response as
 * a preview card, with fixed spacers around it. The card's callbacks are shared no-op objects and
 * both loading flags are false, so it only displays the ad and does not react to taps, actions or
 * dismissal.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import me.bali.home.R
import me.bali.home.common.Response
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.items.MyAdvertisementItem
import me.bali.home.presentation.theme.bold22Black

/**
 * Callers must pass a Response.Success, because any other state makes the cast below throw. Null
 * data skips the card and leaves only the heading and spacers.
 */
@Composable
internal fun LazyItemScope.MoreViewsItem(advertisementDetailsState: Response<AdvertisementEntity>) {
    Text(
        text = stringResource(id = R.string.get_more_views),
        style = bold22Black
    )
    Spacer(modifier = Modifier.height(22.dp))
    (advertisementDetailsState as Response.Success<AdvertisementEntity>).data?.let {
        // The modifier adds 7dp above and below the card, so the gap from the heading is 29dp and
        // the gap to the spacer below is 32dp.
        MyAdvertisementItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 7.dp, bottom = 7.dp),
            advertisement = it,
            onAdsAction = NoOpAdsAction,
            onClick = NoOpAction,
            isItemLoading = false,
            onDismiss = NoOpDismiss,
            isForLoadingItem = false
        )
    }
    Spacer(modifier = Modifier.height(25.dp))
}
