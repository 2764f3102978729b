/*
 * Subscription record carrying filter criteria: advertisement, rent and deal types, a location, a
 * minimum-to-maximum price range and bedroom count, all nullable.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName
import me.bali.home.data.network.chat.dto.responses.Location

data class SubscriptionResponse(
    val id: Int?,
    val status: Int?,
    @SerializedName("adv_type") val advType: String?,
    @SerializedName("rent_type") val rentType: String?,
    val type: String?,
    val location: Location?,
    @SerializedName("max_price") val maxPrice: Long?,
    @SerializedName("min_price") val minPrice: Long?,
    val bedrooms: Int?,
    @SerializedName("deal_type") val dealType: String?
)
