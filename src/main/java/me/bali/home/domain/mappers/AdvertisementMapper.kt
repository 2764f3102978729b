/*
 * Converts network responses for advertisements, checkouts, promotion plans and map points into
 * domain entities, and turns an AdvertisementEntity back into an AddAdvertisementRequest for
 * sending. Integer and string codes from the server become enums or string resources through
 * when-expressions, and each of them has an else branch, so an unknown code gives a default value
 * or null instead of failing. Checkout lists go through toCheckoutList, then toCheckoutEntity and
 * the payment converters. Advertisements go through toAdvertisementEntity, which reuses
 * toPromotionPlanEntity and toBedroomsCount. The functions keep no state and can be called in any
 * order.
 */
package me.bali.home.domain.mappers

import me.bali.home.R
import me.bali.home.common.converters.rentTypeToAdsType
import me.bali.home.common.converters.toAdsStatus
import me.bali.home.common.converters.toAdsType
import me.bali.home.common.converters.toPropertyType
import me.bali.home.common.converters.toRentType
import me.bali.home.data.network.api.dto.requests.AddAdvertisementRequest
import me.bali.home.data.network.api.dto.responses.Advertisement
import me.bali.home.data.network.api.dto.responses.Checkout
import me.bali.home.data.network.api.dto.responses.GetCheckoutsResponse
import me.bali.home.data.network.api.dto.responses.GetMapAdsResponse
import me.bali.home.data.network.api.dto.responses.Media
import me.bali.home.data.network.api.dto.responses.PromotionPlan
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.CheckoutEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.domain.wrappers.PointsListWrapper
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentMethod
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentStatus
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentType

/**
 * Copies the response code and the points into the wrapper unchanged, with no filtering.
 */
fun GetMapAdsResponse.toPointsListWrapper() = PointsListWrapper(code, points)

fun GetCheckoutsResponse.toCheckoutList(): List<CheckoutEntity>? {
    val response = this
    // A list comes back only when the code is 0 and checkouts is present, and a code of 0 with an
    // empty list gives an empty list. A non-zero code and a missing list both give null, so the
    // result alone does not tell them apart.
    return if (response.code == 0 && response.checkouts != null) {
        response.checkouts.toCheckoutEntity()
    } else {
        null
    }
}

/**
 * Builds one entity per checkout in input order, and an empty input gives an empty list. The plan
 * stays null when the checkout has none, and the three integer codes go through the converters
 * below.
 */
fun List<Checkout>.toCheckoutEntity(): List<CheckoutEntity> {
    val checkoutList = mutableListOf<CheckoutEntity>()
    this.forEach {
        checkoutList.add(
            CheckoutEntity(
                id = it.id,
                adId = it.adId,
                plan = it.plan?.toPromotionPlanEntity(),
                total = it.total,
                status = it.status.toPaymentStatus(),
                type = it.type.toPaymentType(),
                method = it.method.toPaymentMethod(),
                date = it.date
            )
        )
    }
    return checkoutList
}

/**
 * Only 0, 1 and -1 map to a status. Any other value, null included, gives null, whereas the method
 * and type converters below never return null.
 */
fun Int?.toPaymentStatus(): PaymentStatus? {
    return when (this) {
        0 -> PaymentStatus.PENDING
        1 -> PaymentStatus.SUCCEED
        -1 -> PaymentStatus.EXPIRED
        else -> null
    }
}

/**
 * Only 0 and 1 are named, so every other value falls into BONUS, e.g. 2, 7 and null all give
 * BONUS.
 */
fun Int?.toPaymentMethod(): PaymentMethod {
    return when (this) {
        0 -> PaymentMethod.VIA_BALANCE
        1 -> PaymentMethod.VIA_INVOICE
        else -> PaymentMethod.BONUS
    }
}

/**
 * Only 0 means PROMOTION, and null or any other code becomes DEPOSIT.
 */
fun Int?.toPaymentType(): PaymentType {
    return when (this) {
        0 -> PaymentType.PROMOTION
        else -> PaymentType.DEPOSIT
    }
}

/**
 * Codes 1 to 5 pick a property type, and 0, 6, negatives and null give NONE.
 */
fun Int?.toPropertyType(): PropertyType {
    return when (this) {
        1 -> PropertyType.VILLA
        2 -> PropertyType.APART
        3 -> PropertyType.GUEST
        4 -> PropertyType.AUTO
        5 -> PropertyType.BIKE
        else -> PropertyType.NONE
    }
}

/**
 * Only DAILY and MONTHLY have a title, and any other rent type yields null, so callers must handle
 * a missing resource.
 */
fun RentTypes.getTitleRes(): Int? {
    return when (this) {
        RentTypes.DAILY -> R.string.daily
        RentTypes.MONTHLY -> R.string.monthlt
        else -> null
    }
}

/**
 * FINANCE and any value not listed above both fall through to the finance string.
 */
fun AdsTypes.getTitleRes(): Int {
    return when (this) {
        AdsTypes.REALTIES -> R.string.realties
        AdsTypes.TRANSPORT -> R.string.transport
        AdsTypes.BEAUTY -> R.string.beauty
        AdsTypes.EXCURSION -> R.string.excursions
        AdsTypes.EVENT -> R.string.events
        AdsTypes.SERVICE -> R.string.services
        AdsTypes.MARKET -> R.string.market
        else -> R.string.finance
    }
}

/**
 * userId is used only to decide isMine. The currency code is always "Rp" whatever the response
 * holds.
 */
fun Advertisement.toAdvertisementEntity(userId: Int): AdvertisementEntity = AdvertisementEntity(
    id = this.id,
    photos = media?.map { it.toPhotoEntity() } ?: listOf(),
    dealType = this?.let {
        // The deal type arrives as text, and the match is exact and case-sensitive: only sell and
        // rent are recognised, and any other text or null leaves dealType null.
        when (this.dealType) {
            "sell" -> DealType.SELL
            "rent" -> DealType.RENT
            else -> null
        }
    },
    price = this.price,
    isFavorite = isFavourite,
    timestamp = this.timestamp,
    description = this.description,
    currency = "Rp",
    rentType = this.rentType?.toRentType(),
    title = this.title,
    propertyType = this?.type?.toPropertyType(),
    adsType = if (this?.type == null) {
        // When type is absent, the category comes from advType. When type is present, it alone
        // decides the category through rentTypeToAdsType, and advType is ignored.
        this?.advType?.toAdsType()
    } else {
        this.type.rentTypeToAdsType()
    },
    authorEmail = this.author?.email,
    status = this.status?.toAdsStatus(),
    views = this.views,
    expirationTimestamp = this.expirationTimestamp,
    authorId = this.author?.id,
    authorName = this.author?.name,
    isMine = this.author?.id == userId,
    googleLocation = this.googleLocation,
    location = this.locationData,
    whatsAppNumber = this.whatsAppNumber,
    bedroomsCount = this.bedrooms?.toBedroomsCount(),
    planType = if (promotionPlan?.type == 1) {
        // A plan is kept only when its type equals 1, so a plan of any other type, or no plan at
        // all, leaves planType null.
        promotionPlan?.toPromotionPlanEntity()
    } else {
        null
    },
    favCounter = this.favCounter,
    autoRenewal = this.autoRenewal
)

/**
 * Only the file name is kept, and the other Media fields are dropped.
 */
fun Media.toPhotoEntity(): PhotoEntity = PhotoEntity(
    filename = filename
)

/**
 * Enums are sent as their keys, a photo with no file name is sent as an empty string, and the
 * property type key is turned into text. Bedrooms are sent only for REALTIES, so a count set on
 * any other category is left out.
 */
fun AdvertisementEntity.toAddAdvertisementRequest(): AddAdvertisementRequest =
    AddAdvertisementRequest(
        adType = this.adsType?.key,
        rentType = this.rentType?.key,
        location = this.location?.locationId,
        description = this.description,
        price = this.price,
        dealType = this.dealType?.key,
        title = this.title,
        media = this.photos.map { it.filename ?: "" },
        type = this.propertyType?.key?.toString(),
        googleLocation = this.googleLocation,
        whatsapp = this.whatsAppNumber,
        bedrooms = if (this.adsType == AdsTypes.REALTIES) this.bedroomsCount?.intValue else null
    )

/**
 * Values 1 to 3 map to the matching count and 4 maps to MORE_THAN_FOUR. Zero, negatives and
 * anything from 5 up give NONE.
 */
fun Int.toBedroomsCount(): BedroomsCount {
    return when (this) {
        1 -> BedroomsCount.ONE
        2 -> BedroomsCount.TWO
        3 -> BedroomsCount.THREE
        4 -> BedroomsCount.MORE_THAN_FOUR
        else -> BedroomsCount.NONE
    }
}

/**
 * Cost is sent on as text, so cost is a string here.
 */
fun PromotionPlan.toPromotionPlanEntity(): PromotePlanEntity = PromotePlanEntity(
    id = this.id,
    color = labelColor,
    title = this.title,
    label = label,
    cost = this.cost.toString(),
    type = this.type
)

/**
 * Values 1 to 4 have their own titles, and every other value (5, 0 or negative alike) gives the
 * bike string.
 */
fun Int.getObjectTitleResByInt(): Int {
    return when (this) {
        1 -> R.string.vila
        2 -> R.string.apart
        3 -> R.string.guest
        4 -> R.string.auto
        else -> R.string.bike
    }
}
