/*
 * No-op handler for previews that receives an advertisement entity and ignores it.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

import me.bali.home.domain.entities.AdvertisementEntity

internal class AdvertisementDetailsScreenPreviewUserAdsClick: (AdvertisementEntity) -> Unit {

	override fun invoke(it: AdvertisementEntity) = Unit
}
