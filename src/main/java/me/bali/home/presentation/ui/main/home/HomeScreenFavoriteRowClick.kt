/*
 * Pairs an advertisement with a favorite callback, and invoking it sends the entity and its
 * current favorite flag.
 */
package me.bali.home.presentation.ui.main.home

import me.bali.home.domain.entities.AdvertisementEntity

private class HomeScreenFavoriteRowClick(
    private val onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
    private val entity: AdvertisementEntity,
) : () -> Unit {
    override fun invoke() {
        // When isFavorite is null, false is passed instead.
        onFavoriteClick.invoke(entity, entity.isFavorite ?: false)
    }
}
