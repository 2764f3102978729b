/*
 * Reply for one chat: the chat, or a code and error text; every field defaults to null.
 */
package me.bali.home.data.network.chat.dto.responses

data class GetSingleChatResponse(
    val code: Int? = null,
    val error: String? = null,
    val chat: Chat? = null
)
