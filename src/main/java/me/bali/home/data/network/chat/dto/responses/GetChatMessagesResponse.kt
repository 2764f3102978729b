package me.bali.home.data.network.chat.dto.responses

/**
 * Entries may be null in the JSON list, so the element type is nullable.
 */
data class GetChatMessagesResponse(
    val code: Int? = null,
    val error: String? = null,
    val messages: List<Message?>? = null
)
