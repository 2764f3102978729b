/*
 * Carries api, chat and mqtt tokens mapped from snake_case JSON keys, each null by default when
 * the key is absent.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("api_token")
    val apiToken: String? = null,
    @SerializedName("chat_token")
    val chatToken: String? = null,
    @SerializedName("mqtt_token")
    val mqttToken: String? = null
)
