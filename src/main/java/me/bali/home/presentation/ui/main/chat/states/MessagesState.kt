package me.bali.home.presentation.ui.main.chat.states

import me.bali.home.domain.entities.MessageEntity

/**
 * Loading flag, message list and optional error with code; the default null list differs from an
 * empty one.
 */
data class MessagesState(
    val isLoading: Boolean = false,
    val messages: List<MessageEntity>? = null,
    val error: Throwable? = null,
    val errorCode: Int? = null
)
