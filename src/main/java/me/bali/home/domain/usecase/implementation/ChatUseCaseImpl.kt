/*
 * Forwards chat operations to ChatRepository and adds the current user's id from
 * UserDataRepository where the repository needs it. Results and failures come back unchanged.
 */
package me.bali.home.domain.usecase.implementation

import javax.inject.Inject

import me.bali.home.data.network.chat.dto.responses.DefaultChatResultResponse
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.repository.ChatRepository
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.ChatUseCase
import me.bali.home.domain.wrappers.ConversationWrapper
import me.bali.home.domain.wrappers.MessageListWrapper

class ChatUseCaseImpl @Inject constructor(
    private val chatRepositoryImpl: ChatRepository,
    private val userDataRepository: UserDataRepository
) : ChatUseCase {
    /**
     * The repository takes limit before offset, so the arguments are reordered here. A missing
     * user id is sent as -1 instead of stopping the call.
     */
    override suspend fun getMessages(
        conversationId: Int,
        offset: Int,
        limit: Int
    ): Result<List<MessageEntity>> =
        chatRepositoryImpl.getMessages(conversationId, limit, offset, userDataRepository.getUserId() ?: -1)

    override suspend fun sendMessages(conversationId: Int, text: String): DefaultChatResultResponse =
        chatRepositoryImpl.sendMessage(conversationId, text)

    override suspend fun markChatAsRead(conversationId: Int): DefaultChatResultResponse =
        chatRepositoryImpl.markChatAsRead(conversationId)

    /**
     * Unlike getMessages, there is no fallback id: when getUserId returns null, the repository is
     * not queried and the result is null.
     */
    override suspend fun getChat(chatId: Int): ConversationWrapper? =
        userDataRepository.getUserId()?.let { chatRepositoryImpl.getChat(chatId, it) }

    override suspend fun getUnread(): Int = chatRepositoryImpl.getUnread()

    /**
     * lastMessageId is passed first, and -1 is again sent when no user id is stored.
     */
    override suspend fun getNewMessages(
        lastMessageId: Int,
        chatId: Int
    ): MessageListWrapper =
        chatRepositoryImpl.getNewMessages(
            lastMessageId,
            chatId,
            userDataRepository.getUserId() ?: -1
        )

    override suspend fun deleteChat(chatId: Int): DefaultChatResultResponse =
        chatRepositoryImpl.deleteChat(chatId)
}
