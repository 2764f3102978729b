package me.bali.home.data.network.chat.dto.responses

/**
 * Messages newer than the message_id asked for. The error text comes under message here.
 */
data class GetNewMessagesResponse(
    val code: Int? = null,
    val message: String? = null,
    val messages: List<Message?>? = null
)
