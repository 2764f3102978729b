/*
 * Holds the conversation list's loading flag, loaded conversations, error and optional code,
 * end-reached flag and offset as one immutable value.
 */
package me.bali.home.presentation.ui.main.messages.states

import me.bali.home.domain.entities.ConversationEntity

data class ConversationState(
    val isLoading: Boolean = false,
    val conversations: List<ConversationEntity> = listOf(),
    val error: Throwable? = null,
    val errorCode: Int? = null,
    val isEndReached: Boolean = false,
    val offset: Int = 0
)
