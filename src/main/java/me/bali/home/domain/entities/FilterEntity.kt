/*
 * Immutable set of filter and sort choices; as a data class it is changed through copy() and
 * compared field by field.
 */
package me.bali.home.domain.entities

import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.constans.SubscriptionStatus
import me.bali.home.presentation.ui.main.home.constans.SortTypes

/**
 * Each enum field defaults to NONE except sortType, which defaults to DATE_NEW; rentType and
 * dealType are nullable yet default to NONE, so null and NONE are distinct values.
 */
data class FilterEntity(
    val adsType: AdsTypes = AdsTypes.NONE,
    val location: Location? = null,
    val rentType: RentTypes? = RentTypes.NONE,
    val sortType: SortTypes = SortTypes.DATE_NEW,
    val propertyType: PropertyType = PropertyType.NONE,
    val maxPrice: String? = null,
    val minPrice: String? = null,
    val subId: Int? = null,
    val subStatus: SubscriptionStatus? = null,
    val bedroomsCount: BedroomsCount = BedroomsCount.NONE,
    val dealType: DealType? = DealType.NONE
)
