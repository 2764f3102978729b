/*
 * Operations on single chats: paged message history, fetching messages newer than a known id, the
 * unread count, marking as read, sending, deleting, and loading one conversation.
 */
package me.bali.home.domain.usecase.interfaces

import me.bali.home.data.network.chat.dto.responses.DefaultChatResultResponse
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.wrappers.ConversationWrapper
import me.bali.home.domain.wrappers.MessageListWrapper

interface ChatUseCase {
    suspend fun getMessages(conversationId: Int, offset: Int, limit: Int): Result<List<MessageEntity>>
    /**
     * Takes the id of the last message the caller already holds. It returns a wrapper rather than
     * a Result.
     */
    suspend fun getNewMessages(lastMessageId: Int, chatId: Int): MessageListWrapper
    suspend fun getUnread(): Int
    suspend fun markChatAsRead(conversationId: Int): DefaultChatResultResponse
    suspend fun deleteChat(chatId: Int): DefaultChatResultResponse
    suspend fun sendMessages(conversationId: Int, text: String): DefaultChatResultResponse
    /**
     * Returns null when no conversation wrapper is produced.
     */
    suspend fun getChat(chatId: Int): ConversationWrapper?
}
