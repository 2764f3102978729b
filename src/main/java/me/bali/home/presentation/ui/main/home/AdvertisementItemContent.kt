package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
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
internal class AdvertisementItemContent(
    private val adsState: PaginatedResponse<AdvertisementEntity>,
    private val onLoadMoreAds: () -> Unit,
    private val onAdvertisementClick: (AdvertisementEntity) -> Unit,
    private val onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val entity = adsState.data[index]

        // Request the next page once the last loaded item is composed
        if (!adsState.isLoading && index >= adsState.data.size - 1 && !adsState.isEndReached) {
            onLoadMoreAds()
        }
        AdvertisementItem(
            Modifier
                .fillMaxWidth()
                .padding(start = 5.dp, top = 5.dp, end = 2.5f.dp, bottom = 5.dp),
            onClick = { onAdvertisementClick(entity) },
            onFavoriteClicked = { onFavoriteClick(entity, entity.isFavorite == true) },
            isFavoriteItem = entity.isFavorite ?: false,
            advertisementEntity = entity,
        )
    }
}
