package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

/**
 * One chat message, as listed by the chat server and as published over MQTT. timestamp is in
 * nanoseconds (the mapper divides by 1,000,000 to get milliseconds); status 0 is delivered, 1 read.
 */
data class Message(
    val id: Int? = null,
    val text: String? = null,
    val timestamp: Long? = null,
    @SerializedName("chat_id")
    val chatId: Int? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    val status: Int? = null
)
