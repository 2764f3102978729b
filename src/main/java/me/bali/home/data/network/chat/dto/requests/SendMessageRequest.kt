/*
 * Body for ChatAPI.sendMessage. text, imageUrl and audioUrl all default to null, so a caller sets
 * only the content the message carries.
 */
package me.bali.home.data.network.chat.dto.requests

import com.google.gson.annotations.SerializedName

data class SendMessageRequest(
    val text: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("audio_url")
    val audioUrl: String? = null
)
