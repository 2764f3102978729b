/*
 * Holds the fields of a new advertisement for Gson to serialize. Annotated properties go out under
 * snake_case keys and the rest under their own names. Every field is nullable.
 */
package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

data class AddAdvertisementRequest(
    @SerializedName("adv_type") val adType: String?,
    @SerializedName("rent_type") val rentType: String?,
    val location: String?,
    val description: String?,
    val price: Long?,
    @SerializedName("deal_type") val dealType: String?,
    val title: String?,
    val media: List<String>?,
    val type: String?,
    @SerializedName("google_location") val googleLocation: String?,
    val whatsapp: String?,
    val bedrooms: Int?
)
