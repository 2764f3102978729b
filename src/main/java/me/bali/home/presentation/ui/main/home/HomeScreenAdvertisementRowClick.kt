/*
 * Holds an advertisement entity and a callback, and each no-argument invoke hands that same entity
 * to the callback.
 */
package me.bali.home.presentation.ui.main.home

import me.bali.home.domain.entities.AdvertisementEntity

private class HomeScreenAdvertisementRowClick(
    private val onAdvertisementClick: (AdvertisementEntity) -> Unit,
    private val entity: AdvertisementEntity,
) : () -> Unit {
    override fun invoke() {
        onAdvertisementClick.invoke(entity)
    }
}
