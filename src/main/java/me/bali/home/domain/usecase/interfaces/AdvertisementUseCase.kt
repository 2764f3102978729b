/*
 * Declares the suspend operations behind the advertisement features: browsing, searching and
 * favoriting ads, map points, the user's own ads with add, edit, publish, archive and delete,
 * promotion plans paid by invoice or from balance, reporting, and opening a chat with an ad's
 * author. The paged list reads wrap their lists in Result, while the other calls return their
 * response or entity directly. Ids are Int throughout, except the String id passed to
 * checkInvoice.
 */
package me.bali.home.domain.usecase.interfaces

import java.io.File

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.IsValidGoogleLinkResponse
import me.bali.home.data.network.chat.dto.responses.CreateChatResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.entities.InvoiceEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.domain.wrappers.PointsListWrapper

interface AdvertisementUseCase {
    /**
     * offset and limit pick the page. For example, offset 20 with limit 20 asks for items 20 to 39
     * of the filtered list.
     */
    suspend fun getAdvertisements(
        filterEntity: FilterEntity,
        lang: String,
        offset: Int,
        limit: Int,
    ): Result<List<AdvertisementEntity>>

    suspend fun searchAds(
        query: String,
        lang: String,
        offset: Int,
        limit: Int,
    ): Result<List<AdvertisementEntity>>

    suspend fun markAdvertisementAsFavorite(advertisementId: Int): DefaultResultResponse

    suspend fun deleteAdvertisementFromFavorites(advertisementId: Int): DefaultResultResponse

    /**
     * The parameter is an ad id, not a user id.
     */
    suspend fun getUsersOtherAds(adsId: Int, language: String): List<AdvertisementEntity>

    /**
     * Besides the author and ad ids, the ad's photo, type, location and price go in as plain
     * strings. The result type comes from the chat layer, not the main API layer.
     */
    suspend fun createConversation(
        authorId: Int,
        advertisementId: Int,
        advertisementMainPhoto: String,
        advertisementType: String,
        location: String,
        advertisementPrice: String,
    ): CreateChatResponse

    suspend fun getAdvertisementDetails(advertisementId: Int, lang: String): AdvertisementEntity

    suspend fun getFavoriteAdvertisements(
        filterEntity: FilterEntity,
        lang: String,
        offset: Int,
        limit: Int,
    ): Result<List<AdvertisementEntity>>

    suspend fun uploadImagesToStorage(images: List<File>): List<String>

    /**
     * Takes a longitude, latitude and zoom level, with lng before lat. It returns a points wrapper
     * rather than a list of ads.
     */
    suspend fun getMapAdvertisements(
        filterEntity: FilterEntity,
        lng: Float,
        lat: Float,
        zoom: Int,
    ): PointsListWrapper

    suspend fun checkValidationGoogleLink(link: String): IsValidGoogleLinkResponse

    /**
     * Unlike the other paged reads, offset and limit are nullable here, and lang comes last.
     */
    suspend fun getMyAdvertisements(
        offset: Int?,
        limit: Int?,
        lang: String,
    ): Result<List<AdvertisementEntity>>

    /**
     * Add, archive and publish each return a nullable entity. Callers must handle getting no
     * entity back.
     */
    suspend fun addAdvertisement(advertisement: AdvertisementEntity): AdvertisementEntity?

    suspend fun editAdvertisement(
        advertisementId: Int,
        advertisement: AdvertisementEntity,
    ): DefaultResultResponse

    suspend fun archiveAdvertisement(advertisementId: Int): AdvertisementEntity?

    suspend fun publishAdvertisement(advertisementId: Int): AdvertisementEntity?

    suspend fun deleteMyAdvertisement(advertisementId: Int): DefaultResultResponse

    suspend fun getPlans(lang: String, type: Int): List<PromotePlanEntity>

    /**
     * Two payment paths for a plan: this one returns an invoice, while payFromBalance returns
     * nothing.
     */
    suspend fun createInvoice(adId: Int, planId: Int): InvoiceEntity

    suspend fun reportAdvertisement(
        id: Int,
        text: String,
    ): DefaultResultResponse

    suspend fun payFromBalance(adId: Int, planId: Int): Unit

    /**
     * Takes the invoice id as a String and returns a nullable Int.
     */
    suspend fun checkInvoice(id: String): Int?

    suspend fun changeAutoRenewal(id: Int, value: Boolean): DefaultResultResponse
}
