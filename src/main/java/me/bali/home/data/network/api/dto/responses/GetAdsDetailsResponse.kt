/*
 * Single-ad details reply; JSON key ad fills advertisement, and all fields are mutable vars.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class GetAdsDetailsResponse(
    var code: Int? = null,
    var message: String? = null,
    @SerializedName("ad")
    var advertisement: Advertisement? = null
)
