/*
 * Loads one page of the user's conversations from ConversationRepository, sending limit, offset
 * and the stored user id, or -1 when none is stored. The Result is returned as the repository
 * produced it.
 */
package me.bali.home.domain.usecase.implementation

import javax.inject.Inject

import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.domain.repository.ConversationRepository
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.ConversationsUseCase

class ConversationsUseCaseImpl @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val userDataRepository: UserDataRepository
) : ConversationsUseCase {
    override suspend fun getAllConversations(
        limit: Int,
        offset: Int
    ): Result<List<ConversationEntity>> = conversationRepository.getAllConversations(
        limit,
        offset,
        userDataRepository.getUserId() ?: -1
    )
}
