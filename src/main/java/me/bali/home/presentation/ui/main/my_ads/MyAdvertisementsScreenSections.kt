package me.bali.home.presentation.ui.main.my_ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.common.PaginatedResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.items.MyAdvertisementItem
import me.bali.home.presentation.constans.AdsActionsEnum
import me.bali.home.presentation.theme.medium15GrayAE

/**
 * Head of the my-ads list: a message in place of the items when loading failed (the
 * connection message for an UnknownHostException) or when the user has no ads.
 */
@Composable
fun LazyItemScope.scrollableSectionHeader(
    advertisementState: PaginatedResponse<AdvertisementEntity>,
    isError: Boolean
) {
    val isEmpty = advertisementState.data.isEmpty() &&
            advertisementState.isEndReached &&
            !advertisementState.isLoading
    if (isError || isEmpty) {
        Text(
            text = stringResource(
                when {
                    !isError -> R.string.here_will_be_your_ads
                    advertisementState.error is UnknownHostException -> R.string.check_your_internet_connection
                    else -> R.string.error_msg
                }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(25.dp),
            style = medium15GrayAE,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The ad at index as a MyAdvertisementItem. Showing the last item asks for the next page, unless
 * the end is reached or a page is loading; the loader under the last item shows while it loads.
 */
@Composable
fun LazyItemScope.scrollableSectionItem(
    index: Int,
    advertisementState: PaginatedResponse<AdvertisementEntity>,
    onLoadMore: () -> Unit,
    onItemActionClicked: (AdsActionsEnum, Int) -> Unit,
    onAdvertisementClicked: (AdvertisementEntity) -> Unit,
    onPromoteButtonClicked: (AdvertisementEntity) -> Unit,
) {
    val item = advertisementState.data[index]
    val isLastItem = index == advertisementState.data.lastIndex
    if (isLastItem && !advertisementState.isEndReached && !advertisementState.isLoading) {
        LaunchedEffect(advertisementState.data.size) {
            onLoadMore()
        }
    }
    MyAdvertisementItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp, vertical = 7.dp),
        advertisement = item,
        onAdsAction = onItemActionClicked,
        onClick = { onAdvertisementClicked(item) },
        onPromoteClick = { onPromoteButtonClicked(item) },
        isForLoadingItem = isLastItem && advertisementState.isLoading && !advertisementState.isRefreshing,
    )
}
