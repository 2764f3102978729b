package me.bali.home.data.repository

import java.io.File
import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.api.API
import me.bali.home.data.network.api.dto.requests.CheckIsValidGoogleLinkRequest
import me.bali.home.data.network.api.dto.requests.MarkAsFavRequest
import me.bali.home.data.network.api.dto.requests.ReportAdvertisementRequest
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.mappers.toAddAdvertisementRequest
import me.bali.home.domain.mappers.toAdvertisementEntity
import me.bali.home.domain.mappers.toCheckoutList
import me.bali.home.domain.repository.AdvertisementRepository
import me.bali.home.data.repository.getAdvertisements as loadAdvertisementsPage
import me.bali.home.data.repository.getFavoriteAdvertisements as loadFavoriteAdvertisementsPage
import me.bali.home.data.repository.getMapAdvertisements as loadMapAdvertisements
import me.bali.home.data.repository.uploadImages as postImages

/**
 * Wraps API for advertisements. Except addAdvertisement, each call runs on ioDispatcher. List
 * calls turn a response code other than 0 into a failure whose message is that code, and treat
 * null ads as an empty list.
 */
@Singleton
class AdvertisementRepositoryImpl @Inject constructor(
    internal val api: API,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : AdvertisementRepository {
    /**
     * Loads one page for the filter through getAdvertisements in GetAdvertisements.kt (GET /v2/ads);
     * values the filter leaves unset are not sent.
     */
    override suspend fun getAdvertisements(
        filterEntity: FilterEntity,
        userId: Int,
        lang: String,
        offset: Int,
        limit: Int,
    ) = withContext(ioDispatcher) {
        loadAdvertisementsPage(entity = filterEntity, offset = offset, limit = limit, lang = lang, userId = userId)
    }

    /**
     * GET /v2/map through getMapAdvertisements in GetMapAdvertisements.kt; the result is returned as
     * it is, with no code check. zoom is sent as radius, lat and lng as lat and long.
     */
    override suspend fun getMapAdvertisements(
        filterEntity: FilterEntity,
        lng: Float,
        lat: Float,
        zoom: Int,
    ) = withContext(ioDispatcher) {
        loadMapAdvertisements(entity = filterEntity, zoom = zoom, lat = lat, long = lng)
    }

    override suspend fun markAdvertisementAsFavorite(advertisementId: Int) =
        withContext(ioDispatcher) {
            api.markAdvertisementAsFavorite(MarkAsFavRequest(advertisementId = advertisementId))
        }

    override suspend fun deleteAdvertisementFromFavorites(advertisementId: Int) =
        withContext(ioDispatcher) { api.deleteAdvertisementFromFavorites(advertisementId) }

    /**
     * Same shape as getAdvertisements, through getFavoriteAdvertisements in
     * GetFavoriteAdvertisements.kt (GET /v2/favs).
     */
    override suspend fun getFavoriteAdvertisements(
        filterEntity: FilterEntity,
        userId: Int,
        lang: String,
        offset: Int,
        limit: Int
    ) =
        withContext(ioDispatcher) {
            loadFavoriteAdvertisementsPage(entity = filterEntity, offset = offset, limit = limit, lang = lang, userId = userId)
        }

    /**
     * Sends all files in one POST /v2/images through uploadImages in UploadImages.kt and returns the
     * stored file names the server lists. An exception from the upload propagates.
     */
    override suspend fun uploadImages(images: List<File>) = withContext(ioDispatcher) {
        postImages(images = images)
    }

    /**
     * This call does not switch to ioDispatcher, so it runs on the caller's context. It returns
     * null when the response has no ad.
     */
    override suspend fun addAdvertisement(advertisement: AdvertisementEntity) =
        api.addAds(request = advertisement.toAddAdvertisementRequest()).ad?.let {
            // A null authorId is mapped with 0 as the user id.
            it.toAdvertisementEntity(
                advertisement.authorId ?: 0
            )
        }

    /**
     * A failed call keeps its own exception, as in the filtered calls.
     */
    override suspend fun getMyAdvertisements(offset: Int?, limit: Int?, userId: Int, lang: String) =
        withContext(ioDispatcher) {
            // Cancellation is rethrown, any other failure is wrapped into the result
            val response = try {
                Result.success(
                    api.getMyAdvertisements(
                        offset = offset,
                        limit = limit,
                        lang = lang
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            response.fold(
                onSuccess = {
                    if (it.code == 0) {
                        Result.success(it.ads?.map { it.toAdvertisementEntity(userId) }
                            ?: emptyList())
                    } else {
                        Result.failure(Throwable(it.code.toString()))
                    }
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }

    /**
     * A failed call and a nonzero response code both become a failure. A null checkout list
     * becomes an empty one.
     */
    override suspend fun getCheckouts(offset: Int?, limit: Int?, lang: String, type: Int) =
        withContext(ioDispatcher) {
            // Cancellation is rethrown, any other failure is wrapped into the result
            try {
                api.getCheckouts(
                    offset = offset,
                    limit = limit,
                    lang = lang,
                    type = type
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                return@withContext Result.failure(e)
            }.let {
                if (it.code == 0) {
                    // A code of 0 with no convertible checkouts still counts as success, with an
                    // empty list.
                    Result.success(it.toCheckoutList() ?: emptyList())
                } else {
                    Result.failure(Throwable(it.code.toString()))
                }
            }
        }

    override suspend fun deleteMyAdvertisement(advertisementId: Int) =
        withContext(ioDispatcher) { api.deleteAds(adsId = advertisementId) }

    override suspend fun getAdvertisementDetails(advertisementId: Int, userId: Int, lang: String) =
        withContext(ioDispatcher) {
            // Returns null when the response carries no advertisement, and exceptions propagate.
            api.getAdsDetails(
                advertisementId = advertisementId,
                lang = lang
            ).advertisement?.let {
                it.toAdvertisementEntity(
                    userId
                )
            }
        }

    override suspend fun publishAdvertisement(advertisementId: Int, userId: Int) =
        withContext(ioDispatcher) {
            // Returns null when the response carries no ad, so callers cannot tell that from a
            // mapping result.
            api.publishAds(advertisementId = advertisementId).ad?.let {
                it.toAdvertisementEntity(
                    userId
                )
            }
        }

    override suspend fun archiveAdvertisement(advertisementId: Int, userId: Int) =
        withContext(ioDispatcher) {
            api.archiveAds(advertisementId = advertisementId).ad?.let {
                it.toAdvertisementEntity(
                    userId
                )
            }
        }

    /**
     * The API response is returned unchanged.
     */
    override suspend fun editAdvertisement(advertisementId: Int, advertisement: AdvertisementEntity) =
        withContext(ioDispatcher) {
            api.editAds(
                advertisementId = advertisementId,
                request = advertisement.toAddAdvertisementRequest()
            )
        }

    override suspend fun getOtherUserAds(adsId: Int, language: String) =
        withContext(ioDispatcher) {
            // adsId is sent as the ad id and is also passed to the mapper as the user id.
            api.getUserOtherAds(
                advertisementId = adsId,
                language = language
            ).ads?.map { it.toAdvertisementEntity(adsId) } ?: emptyList()
        }

    /**
     * The API response is returned unchanged.
     */
    override suspend fun reportAdvertisement(id: Int, text: String) =
        withContext(ioDispatcher) {
            api.reportAdvertisement(
                id = id,
                text = ReportAdvertisementRequest(
                    report = text
                )
            )
        }

    override suspend fun changeAutoRenewal(id: Int, value: Boolean) =
        withContext(ioDispatcher) {
            api.changeAutoRenewal(
                id = id,
                value = value
            )
        }

    override suspend fun checkValidationGoogleLink(link: String) =
        withContext(ioDispatcher) {
            api.checkIsValidGoogleMapLink(CheckIsValidGoogleLinkRequest(link))
        }

    /**
     * Same result rules as getMyAdvertisements. query and lang are passed through as given.
     */
    override suspend fun searchAds(
        query: String,
        lang: String,
        offset: Int,
        limit: Int,
        userId: Int,
    ) = withContext(ioDispatcher) {
        // Cancellation is rethrown, any other failure is wrapped into the result
        val response = try {
            Result.success(
                api.searchAds(
                    queryTest = query,
                    lang = lang,
                    offset = offset,
                    limit = limit
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A failed request and a nonzero code both end as a failure. Only the code case carries
        // the code as its message.
        response.fold(
            onSuccess = {
                if (it.code == 0) {
                    Result.success(it.ads?.map { it.toAdvertisementEntity(userId) }
                        ?: emptyList())
                } else {
                    Result.failure(Throwable(it.code.toString()))
                }
            },
            onFailure = {
                Result.failure(Throwable(it.message ?: ""))
            }
        )

    }

}
