/*
 * Creates and lists chat conversations through ChatAPI, running each request on the injected IO
 * dispatcher. Creating a conversation returns the raw response and lets exceptions reach the
 * caller. Listing instead turns a thrown failure or an error response into a failed Result and
 * maps each returned chat to a ConversationEntity, with userId passed into that mapping.
 */
package me.bali.home.data.repository

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.chat.ChatAPI
import me.bali.home.data.network.chat.dto.requests.CreateConversationRequest
import me.bali.home.data.network.chat.dto.responses.CreateChatResponse
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.domain.mappers.toConversationEntity
import me.bali.home.domain.repository.ConversationRepository

class ConversationRepositoryImpl @Inject constructor(
    private val chatAPI: ChatAPI,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ConversationRepository {

    override suspend fun createConversation(
        authorId: Int,
        advertisementId: Int,
        advertisementMainPhoto: String,
        advertisementTitle: String,
        ownerUsername: String,
        advertisementPrice: String
    ): CreateChatResponse = withContext(ioDispatcher) {
        return@withContext chatAPI.createChat(
            CreateConversationRequest(
                userId = authorId,
                realtyId = advertisementId,
                title = "$ownerUsername - $advertisementTitle - $advertisementPrice",
                advertisementMainPhoto = advertisementMainPhoto,
            )
        )
    }

    override suspend fun getAllConversations(
        limit: Int,
        offset: Int,
        userId: Int
    ): Result<List<ConversationEntity>> = withContext(ioDispatcher) {
        // Cancellation is rethrown, any other failure is wrapped into the result
        val response = try {
            chatAPI.getChats(offset = offset, limit = limit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // This labelled return leaves withContext with the failure at once, so the response
            // checks below are skipped.
            return@withContext Result.failure(e)
        }
        // A null error counts as success even when chats is null, and that case produces an empty
        // list rather than a failure.
        return@withContext if (response.error == null) {
            Result.success(response.chats?.map { it.toConversationEntity(userId) }.orEmpty())
        } else {
            // The failure message holds only the response code as text.
            Result.failure(Exception(response.code.toString()))
        }
    }
}
