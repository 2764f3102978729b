/*
 * Immutable holder for a subscription's status together with the listing criteria it carries,
 * built from the presentation enums and the network Location type.
 */
package me.bali.home.domain.entities

import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.constans.SubscriptionStatus

/**
 * Every field defaults to null, so an instance can carry any subset of criteria; minPrice and
 * maxPrice together give the price range.
 */
data class SubscriptionEntity(
	val id: Int? = null,
	val status: SubscriptionStatus? = null,
	val advType: AdsTypes? = null,
	val rentType: RentTypes? = null,
	val type: PropertyType? = null,
	val location: Location? = null,
	val maxPrice: Long? = null,
	val minPrice: Long? = null,
	val bedroomsCount: BedroomsCount? = null,
	val dealType: DealType? = null
)
