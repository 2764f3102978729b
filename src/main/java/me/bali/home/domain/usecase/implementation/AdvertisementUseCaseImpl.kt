/*
 * Passes advertisement, chat and payment requests through to four injected repositories, with no
 * logic of its own beyond small additions. Most methods forward their arguments unchanged.
 * Listing, favorites, own ads, search, details, publish and archive first read the current user id
 * from UserDataRepository, use -1 when none is stored, and add it to the repository call. Adding
 * an ad and marking a favorite also log an analytics event through MetricsHelper before the
 * request. No state is held apart from the repository references, and no method needs another to
 * have run first.
 */
package me.bali.home.domain.usecase.implementation

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.IsValidGoogleLinkResponse
import me.bali.home.data.network.chat.dto.responses.CreateChatResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.entities.InvoiceEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.domain.helpers.MetricsHelper
import me.bali.home.domain.repository.AdvertisementRepository
import me.bali.home.domain.repository.ConversationRepository
import me.bali.home.domain.repository.PaymentsRepository
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.domain.wrappers.PointsListWrapper

/**
 * The injector hands out a single shared instance; it holds only the four repository references
 * and no mutable fields.
 */
@Singleton
class AdvertisementUseCaseImpl @Inject constructor(
    private val advertisementRepository: AdvertisementRepository,
    private val conversationRepository: ConversationRepository,
    private val userDataRepository: UserDataRepository,
    private val paymentsRepository: PaymentsRepository
) : AdvertisementUseCase {

    override suspend fun getAdvertisements(
        filterEntity: FilterEntity,
        lang: String,
        offset: Int,
        limit: Int
    ): Result<List<AdvertisementEntity>> {
        // The user id is read on every call and never cached here, so each page request uses
        // whatever id is stored at that moment.
        val userId = userDataRepository.getUserId() ?: -1
        return advertisementRepository.getAdvertisements(
            filterEntity,
            userId,
            lang,
            offset,
            limit
        )
    }

    override suspend fun getMapAdvertisements(
        filterEntity: FilterEntity,
        lng: Float,
        lat: Float,
        zoom: Int
    ): PointsListWrapper {
        // Unlike the list queries, the map query sends no user id; the viewport goes out as lng,
        // lat and zoom, and the points come back in a PointsListWrapper.
        return advertisementRepository.getMapAdvertisements(
            filterEntity,
            lng,
            lat,
            zoom
        )
    }

    override suspend fun markAdvertisementAsFavorite(advertisementId: Int): DefaultResultResponse {
        // The event is logged before the request, so it is counted even when the repository call
        // fails or throws.
        MetricsHelper.Analytics.addToFavorites()
        return advertisementRepository.markAdvertisementAsFavorite(advertisementId)
    }

    /**
     * Removing a favorite logs no analytics event, unlike markAdvertisementAsFavorite.
     */
    override suspend fun deleteAdvertisementFromFavorites(advertisementId: Int): DefaultResultResponse {
        return advertisementRepository.deleteAdvertisementFromFavorites(advertisementId)
    }

    override suspend fun getFavoriteAdvertisements(filterEntity: FilterEntity,
                                                           lang: String,
                                                           offset: Int,
                                                           limit: Int): Result<List<AdvertisementEntity>> {
        val userId = userDataRepository.getUserId() ?: -1
        return advertisementRepository.getFavoriteAdvertisements(filterEntity, userId, lang, offset, limit)
    }

    override suspend fun uploadImagesToStorage(images: List<File>): List<String> {
        // The returned strings come straight from the repository; this method does not check that
        // they match the files in number or order.
        return advertisementRepository.uploadImages(images)
    }

    override suspend fun addAdvertisement(advertisement: AdvertisementEntity): AdvertisementEntity? {
        // As with favorites, the event is logged first, so a null or failed add is still counted.
        MetricsHelper.Analytics.addAd()
        return advertisementRepository.addAdvertisement(advertisement)
    }

    override suspend fun getMyAdvertisements(
        offset: Int?,
        limit: Int?,
        lang: String
    ): Result<List<AdvertisementEntity>> {
        // Offset and limit are nullable here, unlike the other list queries, and are passed on as
        // null when the caller leaves them out.
        val userId = userDataRepository.getUserId() ?: -1
        return advertisementRepository.getMyAdvertisements(offset, limit, userId, lang)
    }

    override suspend fun deleteMyAdvertisement(advertisementId: Int): DefaultResultResponse {
        return advertisementRepository.deleteMyAdvertisement(advertisementId)
    }

    override suspend fun getAdvertisementDetails(
        advertisementId: Int,
        lang: String
    ): AdvertisementEntity {
        // Details are fetched even without a stored user id, with -1 passed in its place. A
        // response without an advertisement ends in IllegalStateException.
        val userId = userDataRepository.getUserId() ?: -1
        return advertisementRepository.getAdvertisementDetails(advertisementId, userId, lang)
            ?: error("No advertisement $advertisementId in the response")
    }

    override suspend fun createConversation(
        authorId: Int,
        advertisementId: Int,
        advertisementMainPhoto: String,
        advertisementType: String,
        location: String,
        advertisementPrice: String
    ): CreateChatResponse {
        // Chat creation goes to ConversationRepository and adds no user id, so the caller must
        // supply the author id and the ad details shown in the chat.
        return conversationRepository.createConversation(
            authorId,
            advertisementId,
            advertisementMainPhoto,
            advertisementType,
            location,
            advertisementPrice
        )
    }

    override suspend fun publishAdvertisement(advertisementId: Int): AdvertisementEntity? {
        // Publishing and archiving both send the stored user id, or -1 when none is stored, along
        // with the ad id.
        val userId = userDataRepository.getUserId() ?: -1
        return advertisementRepository.publishAdvertisement(advertisementId, userId)
    }

    override suspend fun archiveAdvertisement(advertisementId: Int): AdvertisementEntity? {
        val userId = userDataRepository.getUserId() ?: -1
        return advertisementRepository.archiveAdvertisement(advertisementId, userId)
    }

    override suspend fun editAdvertisement(
        advertisementId: Int,
        advertisement: AdvertisementEntity
    ): DefaultResultResponse {
        return advertisementRepository.editAdvertisement(advertisementId, advertisement)
    }

    override suspend fun getUsersOtherAds(adsId: Int, language: String): List<AdvertisementEntity> {
        // The parameter named adsId is passed to getOtherUserAds under the same value; no user id
        // is read here.
        return advertisementRepository.getOtherUserAds(adsId, language)
    }

    override suspend fun getPlans(lang: String, type: Int): List<PromotePlanEntity> {
        return paymentsRepository.getPlans(lang, type)
    }

    override suspend fun createInvoice(adId: Int, planId: Int): InvoiceEntity {
        return paymentsRepository.createInvoice(adId, planId)
    }

    override suspend fun checkInvoice(id: String): Int? {
        // The repository's nullable Int is returned unchanged; this layer gives no meaning to null
        // or to any particular value.
        return paymentsRepository.checkInvoice(id)
    }

    override suspend fun reportAdvertisement(id: Int, text: String): DefaultResultResponse {
        return advertisementRepository.reportAdvertisement(id, text)
    }

    /**
     * The function returns Unit, so a caller can learn of a failure only through an exception
     * thrown by the repository.
     */
    override suspend fun payFromBalance(adId: Int, planId: Int) {
        paymentsRepository.payFromBalance(adId, planId)
    }

    override suspend fun changeAutoRenewal(id: Int, value: Boolean): DefaultResultResponse {
        return advertisementRepository.changeAutoRenewal(id, value)
    }

    override suspend fun checkValidationGoogleLink(link: String): IsValidGoogleLinkResponse {
        return advertisementRepository.checkValidationGoogleLink(link)
    }

    override suspend fun searchAds(
        query: String,
        lang: String,
        offset: Int,
        limit: Int
    ): Result<List<AdvertisementEntity>> {
        val userId = userDataRepository.getUserId() ?: -1
        // The repository takes the user id last, after limit, whereas getAdvertisements takes it
        // second; the argument order must match each repository signature.
        return advertisementRepository.searchAds(query, lang, offset, limit, userId)
    }
}
