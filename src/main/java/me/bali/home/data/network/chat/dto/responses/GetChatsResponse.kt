package me.bali.home.data.network.chat.dto.responses

/**
 * error is left out on success, so a null error means the list can be used.
 */
data class GetChatsResponse(
    val code: Int? = null,
    val error: String? = null,
    val chats: List<Chat>? = null
)
