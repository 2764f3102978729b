/*
 * Binds one advertisement entity to a click callback, so a no-argument invoke passes that stored
 * entity on.
 */
package me.bali.home.presentation.ui.main.home

import me.bali.home.domain.entities.AdvertisementEntity

private class HomeScreenAdvertisementClick(
    private val onAdvertisementClick: (AdvertisementEntity) -> Unit,
    private val entity: AdvertisementEntity,
) : () -> Unit {
    override fun invoke() = onAdvertisementClick.invoke(entity)
}
