/*
 * Maps subscriptions in three directions: server response to domain entity, entity to search
 * filter, and entity to the add request. Raw codes become enum values on the way in. The filter
 * mapping fills each missing choice with a default. On the way out, values go back to keys, and
 * missing choices are sent as "any".
 */
package me.bali.home.domain.mappers

import me.bali.home.common.converters.toAdsType
import me.bali.home.common.converters.toRentType
import me.bali.home.data.network.api.dto.requests.SubscriptionRequest
import me.bali.home.data.network.api.dto.responses.SubscriptionResponse
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.constans.SubscriptionStatus

/**
 * The type string is parsed with toIntOrNull, so a non-numeric type reaches toPropertyType as
 * null. dealType "sell" maps to SELL and "rent" to RENT; any other string, or null, gives null.
 */
fun SubscriptionResponse.toSubscriptionEntity(): SubscriptionEntity {
    return SubscriptionEntity(
        id = id,
        status = status?.toSubscriptionStatus(),
        advType = advType?.toAdsType(),
        rentType = rentType?.toRentType(),
        type = type?.toIntOrNull().toPropertyType(),
        location = location,
        maxPrice = maxPrice,
        minPrice = minPrice,
        bedroomsCount = bedrooms?.toBedroomsCount(),
        dealType = when (dealType) {
            "sell" -> DealType.SELL
            "rent" -> DealType.RENT
            else -> null
        }
    )
}

/**
 * Null choices become their NONE value, and adsType falls back to REALTIES, so the filter always
 * holds a value for each choice.
 */
fun SubscriptionEntity.toFilterEntity(): FilterEntity {
    return FilterEntity(
        adsType = this.advType ?: AdsTypes.REALTIES,
        propertyType = this.type ?: PropertyType.NONE,
        location = this.location,
        rentType = this.rentType ?: RentTypes.NONE,
        maxPrice = this.maxPrice.toString(),
        minPrice = this.minPrice.toString(),
        subId = this.id,
        subStatus = this.status,
        bedroomsCount = this.bedroomsCount ?: BedroomsCount.NONE,
        dealType = this.dealType ?: DealType.NONE
    )
}

/**
 * A null rentType or type is sent as "any". The location id is parsed to Int, so a non-numeric id
 * is sent as null. Bedrooms NONE is sent as 0 and a null count stays null. A dealType that is NONE
 * or null is sent as "any"; for example, RENT sends its key.
 */
fun SubscriptionEntity.toAddSubscriptionRequest(): SubscriptionRequest {
    return SubscriptionRequest(
        advType = this.advType?.key,
        rentType = this.rentType?.key ?: "any",
        type = this.type?.key?.toString() ?: "any",
        location = this.location?.locationId?.toIntOrNull(),
        maxPrice = this.maxPrice,
        minPrice = this.minPrice,
        bedrooms = if(this.bedroomsCount == BedroomsCount.NONE) 0 else this.bedroomsCount?.intValue,
        dealType = if(this.dealType == DealType.NONE || this.dealType == null) "any" else this.dealType?.key ?: "any"
    )
}

/**
 * Only the value 1 maps to ENABLED; every other value, including 0 and negatives, maps to
 * DISABLED.
 */
fun Int.toSubscriptionStatus(): SubscriptionStatus {
     return if (this == 1)
         {
             SubscriptionStatus.ENABLED
         } else {
         SubscriptionStatus.DISABLED
         }
        }
