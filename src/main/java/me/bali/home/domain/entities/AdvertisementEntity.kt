/*
 * Holds an advertisement's data and turns its raw fields into display text: a formatted date,
 * whole days left until expiry, and price strings with currency and rent period. Price digits are
 * grouped with the locale's separator, and commas and dots are then replaced by spaces. Rent
 * suffixes come from string resources and exist only for monthly and daily rent.
 */
package me.bali.home.domain.entities

import android.content.Context
import me.bali.home.R
import me.bali.home.common.constants.Constants
import me.bali.home.common.extensions.formatDate
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import java.util.Date
import java.util.concurrent.TimeUnit

data class AdvertisementEntity(
    val id: Int? = null,
    val photos: List<PhotoEntity> = listOf(),
    val dealType: DealType? = null,
    val price: Long? = null,
    var isFavorite: Boolean? = null,
    val timestamp: Long? = null,
    val description: String? = null,
    val currency: String? = null,
    val rentType: RentTypes? = null,
    val title: String? = null,
    val propertyType: PropertyType? = null,
    val adsType: AdsTypes? = null,
    val authorEmail: String? = null,
    var status: AdvertisementStatuses? = null,
    val views: Int? = null,
    val expirationTimestamp: Long? = null,
    val authorId: Int? = null,
    val authorName: String? = null,
    val isMine: Boolean = false,
    val googleLocation: String? = null,
    val location: Location? = null,
    val whatsAppNumber: String? = null,
    val bedroomsCount: BedroomsCount? = null,
    val planType: PromotePlanEntity? = null,
    val favCounter: Int? = null,
    val autoRenewal: Boolean? = null,
    val isGoogleLinkValid: Boolean = false
) {

    /**
     * A null timestamp falls back to the epoch instant instead of failing.
     */
    fun getDate(): String = Date(timestamp ?: 0).formatDate(Constants.DAY_MONTH_YEAR)

    fun getDaysUntilExpires(): Long {
        val currentDate = Date(System.currentTimeMillis())
        // A null expiration defaults to the current time, so the difference is zero or a few
        // milliseconds negative, which gives 0 days.
        val expiredDate = Date(expirationTimestamp ?: System.currentTimeMillis())

        val diffInMillis = expiredDate.time - currentDate.time
        // The conversion truncates toward zero: 36 hours left gives 1, and 12 hours past expiry
        // gives 0, not -1.
        return TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS)
    }

    fun getPriceWithType(context: Context): String {
        var rentTxt: String? = null
        when (rentType) {
            RentTypes.MONTHLY -> rentTxt = "/${context.getString(R.string.month)}"
            RentTypes.DAILY -> rentTxt = "/${context.getString(R.string.day)}"
            else -> {}
        }
        // With a comma-grouping locale, 1234567 becomes "1,234,567" and then "1 234 567"; a null
        // price prints as "null".
        val formatted = String.format("%,d", price)
        val priceStr = "${formatted.replace(",", " ").replace('.', ' ')} $currency"
        // For rent types other than monthly or daily, the price and currency are returned without
        // a suffix.
        return rentTxt?.let { priceStr + it } ?: priceStr
    }

    fun getFormattedPrice(): String {
        val formatted = String.format("%,d", price)
        return formatted.replace(",", " ").replace('.', ' ')
    }

    fun getCurrency(context: Context): String? {
        val currencyString = this.currency
        var rentTxt: String? = null
        when (rentType) {
            RentTypes.MONTHLY -> rentTxt = "/${context.getString(R.string.month)}"
            RentTypes.DAILY -> rentTxt = "/${context.getString(R.string.day)}"
            else -> {}
        }
        // A null currency is returned as null even when a rent suffix exists.
        if (rentTxt != null && currencyString != null) {
            return currencyString + rentTxt
        }
        return currencyString
    }
}
