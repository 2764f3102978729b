/*
 * Holds a new transport listing for Gson. Three properties map to snake_case keys, and all nine
 * fields are nullable.
 */
package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

data class AddTransportRequest(
    @SerializedName("deal_type") val dealType: String?,
    val location: String?,
    val description: String?,
    val price: Long?,
    val title: String?,
    val media: List<String>?,
    val type: String?,
    @SerializedName("google_location") val googleLocation: String?,
    @SerializedName("rent_type") val rentType: String?
)
