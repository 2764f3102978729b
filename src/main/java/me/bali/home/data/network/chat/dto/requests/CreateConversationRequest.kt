/*
 * Gson body for ChatAPI.createChat. advertisementMainPhoto is serialized under the JSON name
 * avatar, so its wire name differs from its Kotlin name.
 */
package me.bali.home.data.network.chat.dto.requests

import com.google.gson.annotations.SerializedName

data class CreateConversationRequest(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("realty_id")
    val realtyId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("avatar")
    val advertisementMainPhoto: String
)
