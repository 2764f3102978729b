/*
 * Passes profile, feedback and balance requests to ProfileRepository and balance top-ups to
 * PaymentsRepository, logging analytics events for some of them. As a singleton, one instance
 * serves all callers, and it keeps no state of its own beyond the two repositories.
 */
package me.bali.home.domain.usecase.implementation

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.FeedbackResponse
import me.bali.home.domain.entities.FeedbackEntity
import me.bali.home.domain.entities.InvoiceEntity
import me.bali.home.domain.entities.ProfileEntity
import me.bali.home.domain.helpers.MetricsHelper
import me.bali.home.domain.repository.PaymentsRepository
import me.bali.home.domain.repository.ProfileRepository
import me.bali.home.domain.usecase.interfaces.ProfileUseCase

/**
 * Стена между Presentation и Data слоем
 */
@Singleton
class ProfileUseCaseImpl @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val paymentsRepository: PaymentsRepository
) : ProfileUseCase {

    /**
     * The analytics event is logged before loading, so it is recorded even if getProfile throws.
     */
    override suspend fun getProfile(): ProfileEntity {
        MetricsHelper.Analytics.openProfileDetail()
        return profileRepository.getProfile()
    }

    /**
     * Photo upload and updateProfile both log profileChange before the repository call. A null
     * result from uploadPhoto is returned as is.
     */
    override suspend fun uploadImage(image: File): String? {
        MetricsHelper.Analytics.profileChange()
        return profileRepository.uploadPhoto(image)
    }

    override suspend fun sendFeedback(entity: FeedbackEntity): FeedbackResponse? {
        return profileRepository.sendFeedback(entity)
    }

    override suspend fun deleteProfile(): DefaultResultResponse {
        return profileRepository.deleteProfile()
    }

    /**
     * Each nullable field goes to the repository unchanged, and the repository decides how nulls
     * are treated.
     */
    override suspend fun updateProfile(
        name: String?,
        surname: String?,
        birthday: Long?,
        phone: String?,
        avatar: String?
    ): DefaultResultResponse {
        MetricsHelper.Analytics.profileChange()
        return profileRepository.updateProfile(name, surname, birthday, phone, avatar)
    }

    override suspend fun topUpBalance(amount: Int): InvoiceEntity {
        return paymentsRepository.topUpBalance(amount)
    }

    override suspend fun getBalance(): Int {
        return profileRepository.getBalance()
    }
}
