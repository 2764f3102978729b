/*
 * Declares suspend chat operations: the unread count, paged messages, polling for new messages,
 * loading, deleting and marking a chat as read, and sending text.
 */
package me.bali.home.domain.repository

import me.bali.home.data.network.chat.dto.responses.DefaultChatResultResponse
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.wrappers.ConversationWrapper
import me.bali.home.domain.wrappers.MessageListWrapper

interface ChatRepository {
    suspend fun getUnread(): Int
    /**
     * Paged like the other listings, with the list wrapped in Result.
     */
    suspend fun getMessages(chatId: Int, limit: Int, offset: Int, userId: Int): Result<List<MessageEntity>>
    suspend fun sendMessage(conversationId: Int, text: String): DefaultChatResultResponse
    /**
     * Takes the id of the last message the caller already has, plus the chat and user ids.
     */
    suspend fun getNewMessages(lastMessageId: Int, chatId: Int, userId: Int): MessageListWrapper
    suspend fun getChat(conversationId: Int, userId: Int): ConversationWrapper
    suspend fun deleteChat(chatId: Int): DefaultChatResultResponse
    suspend fun markChatAsRead(conversationId: Int): DefaultChatResultResponse
}
