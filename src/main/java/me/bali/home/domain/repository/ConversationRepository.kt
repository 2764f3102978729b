/*
 * Declares suspend calls to open a conversation about an advertisement and to page through a
 * user's conversations.
 */
package me.bali.home.domain.repository

import me.bali.home.data.network.chat.dto.responses.CreateChatResponse
import me.bali.home.domain.entities.ConversationEntity

/**
 * Conversation paging takes limit before offset.
 */
interface ConversationRepository {
    /**
     * Every advertisement detail, including the price, is passed as a string.
     */
    suspend fun createConversation(
        authorId: Int,
        advertisementId: Int,
        advertisementMainPhoto: String,
        advertisementTitle: String,
        ownerUsername: String,
        advertisementPrice: String
    ): CreateChatResponse
    suspend fun getAllConversations(limit: Int, offset: Int, userId: Int): Result<List<ConversationEntity>>
}
