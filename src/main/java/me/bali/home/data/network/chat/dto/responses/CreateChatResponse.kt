/*
 * Chat creation reply holding a chat id, a status code and error text, each nullable.
 */
package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

data class CreateChatResponse(
    @SerializedName("chat_id")
    val chatId: Int? = null,
    val code: Int? = null,
    val error: String? = null
)
