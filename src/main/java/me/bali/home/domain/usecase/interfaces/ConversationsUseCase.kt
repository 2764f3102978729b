/*
 * Lists conversations page by page. Note that limit comes before offset here.
 */
package me.bali.home.domain.usecase.interfaces

import me.bali.home.domain.entities.ConversationEntity

interface ConversationsUseCase {
    suspend fun getAllConversations(limit: Int, offset: Int): Result<List<ConversationEntity>>
}
