/*
 * Declares the domain contract for advertisements. It covers filtered, own, favorite and searched
 * listings, details, map points, and creating, editing, publishing, archiving and deleting ads. It
 * also covers image upload, reports, auto-renewal, Google link checks and checkouts. Every method
 * is a suspend function, so callers need a coroutine.
 */
package me.bali.home.domain.repository

import java.io.File

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.IsValidGoogleLinkResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.CheckoutEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.wrappers.PointsListWrapper

interface AdvertisementRepository {
    suspend fun editAdvertisement(advertisementId: Int, advertisement: AdvertisementEntity): DefaultResultResponse
    /**
     * The paged listings take offset and limit and wrap their list in Result, unlike the
     * single-item methods. The filter is the FilterEntity type that toFilterEntity builds from a
     * subscription.
     */
    suspend fun getAdvertisements(filterEntity: FilterEntity, userId: Int, lang: String, offset: Int, limit: Int): Result<List<AdvertisementEntity>>
    /**
     * Here offset and limit may be null, unlike the other paged listings.
     */
    suspend fun getMyAdvertisements(offset: Int?, limit: Int?, userId: Int, lang: String): Result<List<AdvertisementEntity>>
    suspend fun getOtherUserAds(adsId: Int, language: String): List<AdvertisementEntity>
    /**
     * Returns null when no advertisement comes back.
     */
    suspend fun addAdvertisement(advertisement: AdvertisementEntity): AdvertisementEntity?
    suspend fun uploadImages(images: List<File>): List<String>
    /**
     * Takes the filter together with a longitude, latitude and zoom level, and returns the points
     * in a PointsListWrapper rather than a list of advertisements.
     */
    suspend fun getMapAdvertisements(filterEntity: FilterEntity, lng: Float, lat: Float, zoom: Int): PointsListWrapper
    suspend fun getAdvertisementDetails(advertisementId: Int, userId: Int, lang: String): AdvertisementEntity?
    suspend fun markAdvertisementAsFavorite(advertisementId: Int): DefaultResultResponse
    suspend fun deleteAdvertisementFromFavorites(advertisementId: Int): DefaultResultResponse
    suspend fun getFavoriteAdvertisements(filterEntity: FilterEntity, userId: Int, lang: String, offset: Int, limit: Int): Result<List<AdvertisementEntity>>
    suspend fun checkValidationGoogleLink(link: String): IsValidGoogleLinkResponse
    suspend fun deleteMyAdvertisement(advertisementId: Int): DefaultResultResponse
    suspend fun changeAutoRenewal(id: Int, value: Boolean): DefaultResultResponse
    suspend fun reportAdvertisement(id: Int, text: String): DefaultResultResponse
    /**
     * Returns the updated advertisement, or null when the response holds none, so callers can
     * refresh from it.
     */
    suspend fun publishAdvertisement(advertisementId: Int, userId: Int): AdvertisementEntity?
    suspend fun archiveAdvertisement(advertisementId: Int, userId: Int): AdvertisementEntity?
    suspend fun getCheckouts(offset: Int?, limit: Int?, lang: String, type: Int): Result<List<CheckoutEntity>>
    /**
     * Searches by free text, with the same offset and limit paging and Result wrapping as the
     * filtered listings.
     */
    suspend fun searchAds(query: String, lang: String, offset: Int, limit: Int, userId: Int): Result<List<AdvertisementEntity>>
}
