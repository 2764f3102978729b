/*
 * Maps raw Int and String codes onto the app's status and type enums. Unknown numeric codes give
 * null, while unknown strings fall back to a NONE member for property and rent types, or to null
 * for ads types.
 */
package me.bali.home.common.converters

import me.bali.home.common.constants.MessageStatuses
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes

/**
 * Codes run from -1 to 4; for example 3 gives EXPIRED and 5 gives null.
 */
fun Int.toAdsStatus(): AdvertisementStatuses? = when(this) {
    -1 -> AdvertisementStatuses.ARCHIVED
    0 -> AdvertisementStatuses.REJECTED
    1 -> AdvertisementStatuses.PUBLISHED
    2 -> AdvertisementStatuses.MODERATION
    3 -> AdvertisementStatuses.EXPIRED
    4 -> AdvertisementStatuses.PAY_REQUIRED
    else -> null
}

fun Int.toMessageStatus(): MessageStatuses? = when(this) {
    0 -> MessageStatuses.DELIVERED
    1 -> MessageStatuses.READ
    else -> null
}

fun String.toPropertyType(): PropertyType = when (this) {
    "1"-> PropertyType.VILLA
    "2"-> PropertyType.APART
    "3"-> PropertyType.GUEST
    "4"-> PropertyType.AUTO
    "5"-> PropertyType.BIKE
    else -> PropertyType.NONE
}

/**
 * Matching is exact and case-sensitive against each enum's key value.
 */
fun String.toRentType(): RentTypes = when {
    this == RentTypes.DAILY.key -> RentTypes.DAILY
    this == RentTypes.MONTHLY.key -> RentTypes.MONTHLY
    else -> RentTypes.NONE
}

fun String.toAdsType(): AdsTypes? = when {
    this == AdsTypes.REALTIES.key -> AdsTypes.REALTIES
    this == AdsTypes.TRANSPORT.key -> AdsTypes.TRANSPORT
    this == AdsTypes.BEAUTY.key -> AdsTypes.BEAUTY
    this == AdsTypes.EXCURSION.key -> AdsTypes.EXCURSION
    this == AdsTypes.EVENT.key -> AdsTypes.EVENT
    this == AdsTypes.SERVICE.key -> AdsTypes.SERVICE
    this == AdsTypes.MARKET.key -> AdsTypes.MARKET
    this == AdsTypes.FINANCE.key -> AdsTypes.FINANCE
    else -> null
}

/**
 * Uses the same codes as toPropertyType, where "4" and "5" are AUTO and BIKE, so both count as
 * transport and every other string, including empty, becomes REALTIES.
 */
fun String.rentTypeToAdsType(): AdsTypes {
    return when(this) {
        "4" -> AdsTypes.TRANSPORT
        "5" -> AdsTypes.TRANSPORT
        else -> AdsTypes.REALTIES
    }
}
