/*
 * Reply carrying only a chat id, read from the chat_id key.
 */
package me.bali.home.data.network.chat.dto.responses

import com.google.gson.annotations.SerializedName

data class ConversationStatusResponse(
    @SerializedName("chat_id")
    val chatId: Int
)
