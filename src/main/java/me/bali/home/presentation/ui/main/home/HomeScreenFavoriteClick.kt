/*
 * Ties an advertisement to a favorite callback, and invoking it passes the entity with its current
 * favorite flag.
 */
package me.bali.home.presentation.ui.main.home

import me.bali.home.domain.entities.AdvertisementEntity

private class HomeScreenFavoriteClick(
    private val onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
    private val entity: AdvertisementEntity,
) : () -> Unit {
    override fun invoke() {
        // A null isFavorite is reported as false.
        onFavoriteClick.invoke(entity, entity.isFavorite ?: false)
    }
}
