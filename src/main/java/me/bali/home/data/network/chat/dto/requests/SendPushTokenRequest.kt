/*
 * Body for ChatAPI.sendPushToken, pairing the push token, sent as push_token, with a device
 * string.
 */
package me.bali.home.data.network.chat.dto.requests

import com.google.gson.annotations.SerializedName

data class SendPushTokenRequest(
    @SerializedName("push_token")
    val pushToken: String,
    val device: String
)
