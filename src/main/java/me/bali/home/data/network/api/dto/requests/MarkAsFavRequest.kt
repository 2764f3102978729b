/*
 * Sends one ad id as ad_id. The property is private, but Gson still reads it through reflection.
 */
package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

data class MarkAsFavRequest (
    @SerializedName("ad_id") private val advertisementId: Int
)
