/*
 * Declares operations on the user's own account. These cover reading, partly updating and deleting
 * the profile, uploading an image, reading the balance and topping it up, and sending feedback.
 */
package me.bali.home.domain.usecase.interfaces

import java.io.File

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.FeedbackResponse
import me.bali.home.domain.entities.FeedbackEntity
import me.bali.home.domain.entities.InvoiceEntity
import me.bali.home.domain.entities.ProfileEntity

interface ProfileUseCase {
    suspend fun getProfile(): ProfileEntity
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

    suspend fun deleteProfile(): DefaultResultResponse
    /**
     * Returns a nullable String for the uploaded file, so callers must handle null.
     */
    suspend fun uploadImage(image: File): String?
    suspend fun getBalance(): Int
    /**
     * The top-up amount yields an InvoiceEntity, matching what AdvertisementUseCase.createInvoice
     * returns.
     */
    suspend fun topUpBalance(amount: Int): InvoiceEntity
    /**
     * Returns a nullable FeedbackResponse.
     */
    suspend fun sendFeedback(entity: FeedbackEntity): FeedbackResponse?
}
