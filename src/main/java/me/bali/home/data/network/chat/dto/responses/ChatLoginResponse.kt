/*
 * Login reply holding a status code, error text and a token read from the mqtt_token key.
 */
package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

data class ChatLoginResponse(
    val code: Int? = null,
    val error: String? = null,
    @SerializedName("mqtt_token")
    val mqttToken: String? = null
)
