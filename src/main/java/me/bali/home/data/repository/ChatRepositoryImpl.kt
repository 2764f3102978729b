/*
 * Implements the chat repository by running each ChatAPI call on the injected IO dispatcher, so
 * callers may invoke these suspend functions from the main thread. Only getMessages wraps its
 * outcome in a Result, turning thrown errors and non-zero response codes into failures. The other
 * methods return the raw API response or a mapped wrapper, so any network or mapping exception
 * reaches the caller. The userId passed to several methods is forwarded to the mappers together
 * with each response.
 */
package me.bali.home.data.repository

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.chat.ChatAPI
import me.bali.home.data.network.chat.dto.requests.SendMessageRequest
import me.bali.home.data.network.chat.dto.responses.DefaultChatResultResponse
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.mappers.toConversationWrapper
import me.bali.home.domain.mappers.toMessageEntity
import me.bali.home.domain.mappers.toMessageListWrapper
import me.bali.home.domain.repository.ChatRepository
import me.bali.home.domain.wrappers.ConversationWrapper
import me.bali.home.domain.wrappers.MessageListWrapper

class ChatRepositoryImpl @Inject constructor(
        private val chatApi: ChatAPI,
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ChatRepository {
    override suspend fun getMessages(chatId: Int,
                                     limit: Int,
                                     offset: Int,
                                     userId: Int,
    ): Result<List<MessageEntity>> {
        return withContext(ioDispatcher) {
            // Cancellation is propagated; any other error becomes a failed result
            val response = try {
                // The API takes offset before limit, the reverse of this method's own parameter
                // order, so swapping these arguments would silently change paging.
                Result.success(chatApi.getChatMessages(chatId, offset, limit))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (response.isSuccess) {
                val data = response.getOrThrow()
                // Only code 0 counts as success; any other code becomes a failure whose message is
                // the code as text, e.g. code 3 yields a Throwable with message "3".
                if(data.code == 0){
                    Result.success(data.messages?.map {
                        // A null entry becomes a default MessageEntity, so the list keeps the
                        // server's length, and a null messages list yields an empty list rather
                        // than a failure.
                        it?.toMessageEntity(userId) ?: MessageEntity()
                    } ?: listOf())
                }
                else{
                    Result.failure(Throwable(data.code.toString()))
                }
            }
            else{
                response.exceptionOrNull()?.let {
                    Result.failure(it)
                } ?: Result.failure(Throwable())
            }
        }
    }

    override suspend fun sendMessage(
        conversationId: Int,
        text: String
    ): DefaultChatResultResponse {
        return withContext(ioDispatcher){
            chatApi.sendMessage(conversationId, SendMessageRequest(text))
        }
    }

    override suspend fun markChatAsRead(conversationId: Int): DefaultChatResultResponse {
        return withContext(ioDispatcher){
            chatApi.markChatAsRead(conversationId)
        }
    }

    override suspend fun getChat(
        conversationId: Int,
        userId: Int
    ): ConversationWrapper {
        return withContext(ioDispatcher){
            chatApi.getChatById(conversationId).toConversationWrapper(userId)
        }
    }

    override suspend fun getUnread(): Int {
        return withContext(ioDispatcher){
            // A missing unread count is reported as zero rather than as an error.
            chatApi.getUnreadCount().unread ?: 0
        }
    }

    override suspend fun getNewMessages(
        lastMessageId: Int,
        chatId: Int,
        userId: Int
    ): MessageListWrapper {
        return withContext(ioDispatcher){
            // Unlike getMessages, failures here are not wrapped in a Result and propagate to the
            // caller.
            chatApi.getNewMessages(chatId, lastMessageId).toMessageListWrapper(userId)
        }
    }

    override suspend fun deleteChat(chatId: Int): DefaultChatResultResponse {
       return withContext(ioDispatcher){
           chatApi.deleteChat(chatId)
       }
    }
}
