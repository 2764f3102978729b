package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.bali.home.common.PaginatedResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.items.AdvertisementItem

/**
 * Item content for a lazy list, called with an index that must be below adsState.data.size.
 * Reaching the last loaded item also asks for the next page.
 */
@Composable
internal fun CategoryItem(
    adsState: PaginatedResponse<AdvertisementEntity>,
    index: Int,
    onLoadMoreAds: () -> Unit,
    onAdvertisementClick: (AdvertisementEntity) -> Unit,
    onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
) {
    val entity = adsState.data[index]

    // Request the next page once the last loaded item is composed
    if (!adsState.isLoading && index >= adsState.data.size - 1 && !adsState.isEndReached) {
        onLoadMoreAds()
    }
    AdvertisementItem(
        Modifier
            .fillMaxWidth()
            .padding(start = 5.dp, top = 5.dp, end = 2.5f.dp, bottom = 5.dp),
        onCardClick = { onAdvertisementClick(entity) },
        onFavoriteClick = { onFavoriteClick(entity, entity.isFavorite == true) },
        isFavorite = entity.isFavorite ?: false,
        advertisementEntity = entity,
    )
}

/**
 * One row of the home list: the ads at 2 * index and 2 * index + 1, side by side. index is the row
 * number, not the position of an ad in adsState.data.
 */
@Composable
internal fun ScrollableSectionItem(
    adsState: PaginatedResponse<AdvertisementEntity>,
    index: Int,
    onLoadMoreAds: () -> Unit,
    onAdvertisementClick: (AdvertisementEntity) -> Unit,
    onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        for (adIndex in index * 2..index * 2 + 1) {
            Box(modifier = Modifier.weight(1f)) {
                if (adIndex < adsState.data.size) CategoryItem(adsState, adIndex, onLoadMoreAds, onAdvertisementClick, onFavoriteClick)
            }
        }
    }
}
