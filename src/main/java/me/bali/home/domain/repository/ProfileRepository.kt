/*
 * Declares suspend profile operations: loading, updating and deleting the profile, uploading a
 * photo, reading the balance and sending feedback.
 */
package me.bali.home.domain.repository

import java.io.File

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.FeedbackResponse
import me.bali.home.domain.entities.FeedbackEntity
import me.bali.home.domain.entities.ProfileEntity

interface ProfileRepository {
    suspend fun getProfile(): ProfileEntity
    /**
     * Returns a nullable string, so callers must handle a missing result.
     */
    suspend fun uploadPhoto(image: File): String?
    /**
     * Every field may be null; a null one is left out of the request.
     */
    suspend fun updateProfile(
        name: String?,
        surname: String?,
        birthday: Long?,
        phone: String?,
        avatar: String?
    ): DefaultResultResponse

    /**
     * The balance comes back as a plain Int.
     */
    suspend fun getBalance(): Int
    suspend fun deleteProfile(): DefaultResultResponse
    /**
     * Takes a FeedbackEntity, the type toSendFeedbackRequest maps to a request; the response may
     * be null.
     */
    suspend fun sendFeedback(entity: FeedbackEntity): FeedbackResponse?
}
