/*
 * Holds optional listing filters for a subscription request, and @SerializedName maps the
 * camelCase properties to the snake_case JSON keys such as adv_type and max_price.
 */
package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a caller sets only the filters it needs.
 */
data class SubscriptionRequest(
    @SerializedName("adv_type")
    val advType: String? = null,
    @SerializedName("rent_type")
    val rentType: String? = null,
    val type: String? = null,
    val location: Int? = null,
    @SerializedName("max_price")
    val maxPrice: Long? = null,
    @SerializedName("min_price")
    val minPrice: Long? = null,
    val bedrooms: Int? = null,
    @SerializedName("deal_type")
    val dealType: String? = null
) {
}
