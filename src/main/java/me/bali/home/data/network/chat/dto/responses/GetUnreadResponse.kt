package me.bali.home.data.network.chat.dto.responses

/**
 * unread is the number of messages from other users not yet viewed, over all of the user's chats.
 */
data class GetUnreadResponse(
    val code: Int? = null,
    val error: String? = null,
    val unread: Int? = null
)
