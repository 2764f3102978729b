package me.bali.home.presentation.ui.main.chat.states

import me.bali.home.domain.entities.ConversationEntity

/**
 * Loading flag, loaded conversation and optional error with code; all defaults mean idle and
 * empty.
 */
data class ConversationState(
    val isLoading: Boolean = false,
    val conversation: ConversationEntity? = null,
    val error: Throwable? = null,
    val errorCode: Int? = null
)
