package me.bali.home.data.repository

import java.io.File
import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.common.constants.AddAdvertisementArguments
import me.bali.home.data.network.api.API
import me.bali.home.data.network.api.dto.requests.AreaRange
import me.bali.home.data.network.api.dto.requests.CheckIsValidGoogleLinkRequest
import me.bali.home.data.network.api.dto.requests.DownPayRange
import me.bali.home.data.network.api.dto.requests.FilterRequest
import me.bali.home.data.network.api.dto.requests.MapSearchRequest
import me.bali.home.data.network.api.dto.requests.MarkAsFavRequest
import me.bali.home.data.network.api.dto.requests.PriceFilter
import me.bali.home.data.network.api.dto.requests.RentFreePeriodRange
import me.bali.home.data.network.api.dto.requests.ReportAdvertisementRequest
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.mappers.toAddAdvertisementRequest
import me.bali.home.domain.mappers.toAdvertisementEntity
import me.bali.home.domain.mappers.toCheckoutList
import me.bali.home.domain.repository.AdvertisementRepository

/**
 * Wraps API for advertisements. Except addAdvertisement, each call runs on ioDispatcher. List
 * calls turn a response code other than 0 into a failure whose message is that code, and treat
 * null ads as an empty list.
 */
@Singleton
class AdvertisementRepositoryImpl @Inject constructor(
    private val api: API,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : AdvertisementRepository {
    /**
     * A null filter selects the unfiltered endpoint, which pages by offset and limit. With a
     * filter, the page size comes from the filter's own limit and the limit argument is unused.
     */
    override suspend fun getAdvertisements(
        filterEntity: FilterEntity?,
        userId: Int,
        lang: String,
        offset: Int,
        limit: Int,
    ) = withContext(ioDispatcher) {
        // Without a filter, api.getAdvertisements already returns a Result, and its failure is
        // passed on unchanged. The filtered path instead rewraps only the message.
        filterEntity?.let {
            // runCatching turns any Throwable from filterAds into a failure. A null message
            // becomes the text "null" through toString().
            runCatching {
                api.filterAds(
                    filterParams = FilterRequest(
                        isFavs = it.isFavorite,
                        hasImage = it.hasImage,
                        articleId = it.articleId,
                        placeId = it.placeId,
                        price = PriceFilter(
                            from = it.priceFrom,
                            to = it.priceTo,
                            type = it.priceType
                        ),
                        color = it.colors,
                        areaRange = AreaRange(
                            from = it.fromArea,
                            to = it.toArea
                        ),
                        downPayRange = DownPayRange(
                            from = it.downPayFrom,
                            to = it.downPayTo
                        ),
                        rentFreePeriodRange = RentFreePeriodRange(
                            from = it.rentFreePeriodFrom,
                            to = it.rentFreePeriodTo
                        ),
                        createdTime = it.createdTime,
                        sorted = it.sorted,
                        address = it.address,
                        types = it.genders,
                        exchange = it.exchange,
                        limit = it.limit,
                        offset = offset,
                        lang = lang
                    )
                )
            }.fold(
                onSuccess = { filterResponse ->
                    if (filterResponse.code == 0) {
                        Result.success(
                            filterResponse.ads?.map {
                                toAdvertisementEntity(
                                    it,
                                    userId
                                )
                            } ?: emptyList()
                        )
                    } else {
                        // For example, a response code of 3 yields a failure whose message is "3".
                        Result.failure(Throwable(filterResponse.code.toString()))
                    }
                },
                onFailure = { Result.failure(Throwable(it.message.toString())) }
            )
        } ?: api.getAdvertisements(offset, limit, lang).fold(
            onSuccess = {
                if (it.code == 0) {
                    Result.success(
                        it.ads?.map {
                            toAdvertisementEntity(
                                it,
                                userId
                            )
                        } ?: emptyList()
                    )
                } else {
                    Result.failure(Throwable(it.code.toString()))
                }
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * The result of either endpoint is returned as it is, with no code check. zoom is sent as
     * radius, and lat and lang go into MapSearchRequest unchanged. The filtered request carries
     * the filter's limit but no offset or language string.
     */
    override suspend fun getMapAdvertisements(
        filterEntity: FilterEntity?,
        lang: Float,
        lat: Float,
        zoom: Int,
    ) = withContext(ioDispatcher) {
        filterEntity?.let {
            api.filterMapAdvertisements(
                filterParams = FilterRequest(
                    isFavs = it.isFavorite,
                    hasImage = it.hasImage,
                    articleId = it.articleId,
                    placeId = it.placeId,
                    price = PriceFilter(
                        from = it.priceFrom,
                        to = it.priceTo,
                        type = it.priceType
                    ),
                    areaRange = AreaRange(
                        from = it.fromArea,
                        to = it.toArea
                    ),
                    color = it.colors,
                    downPayRange = DownPayRange(
                        from = it.downPayFrom,
                        to = it.downPayTo
                    ),
                    rentFreePeriodRange = RentFreePeriodRange(
                        from = it.rentFreePeriodFrom,
                        to = it.rentFreePeriodTo
                    ),
                    createdTime = it.createdTime,
                    sorted = it.sorted,
                    exchange = it.exchange,
                    address = it.address,
                    types = it.genders,
                    limit = it.limit
                ),
                mapSearchParams = MapSearchRequest(
                    lat = lat,
                    lang = lang,
                    radius = zoom
                )
            )
        } ?: api.getMapAdvertisements(
            MapSearchRequest(
                lat = lat,
                lang = lang,
                radius = zoom
            )
        )
    }

    override suspend fun markAdvertisementAsFavorite(advertisementId: Int) =
        withContext(ioDispatcher) {
            api.markAdvertisementAsFavorite(MarkAsFavRequest(advertisementId = advertisementId))
        }

    override suspend fun deleteAdvertisementFormFavorites(advertisementId: Int) =
        withContext(ioDispatcher) { api.deleteAdvertisementFromFavorites(advertisementId) }

    /**
     * Same shape as getAdvertisements, except that both paths rewrap a failure by its message. A
     * null message becomes "null".
     */
    override suspend fun getFavoriteAdvertisements(
        filterEntity: FilterEntity?,
        userId: Int,
        lang: String,
        offset: Int,
        limit: Int
    ) =
        withContext(ioDispatcher) {
            filterEntity?.let {
                runCatching {
                    api.filterFavoriteAds(
                        filterParams = FilterRequest(
                            isFavs = it.isFavorite,
                            hasImage = it.hasImage,
                            articleId = it.articleId,
                            placeId = it.placeId,
                            color = it.colors,
                            price = PriceFilter(
                                from = it.priceFrom,
                                to = it.priceTo,
                                type = it.priceType
                            ),
                            areaRange = AreaRange(
                                from = it.fromArea,
                                to = it.toArea
                            ),
                            downPayRange = DownPayRange(
                                from = it.downPayFrom,
                                to = it.downPayTo
                            ),
                            rentFreePeriodRange = RentFreePeriodRange(
                                from = it.rentFreePeriodFrom,
                                to = it.rentFreePeriodTo
                            ),
                            createdTime = it.createdTime,
                            sorted = it.sorted,
                            address = it.address,
                            exchange = it.exchange,
                            types = it.genders,
                            limit = it.limit,
                            offset = offset,
                            lang = lang
                        )
                    )
                }.fold(
                    onSuccess = { filterResponse ->
                        if (filterResponse.code == 0) {
                            Result.success(
                                filterResponse.ads?.map {
                                    toAdvertisementEntity(
                                        it,
                                        userId
                                    )
                                } ?: emptyList()
                            )
                        } else {
                            Result.failure(Throwable(filterResponse.code.toString()))
                        }
                    },
                    onFailure = { Result.failure(Throwable(it.message.toString())) }
                )
            } ?: api.getFavoriteAds(offset, limit, lang).fold(
                onSuccess = {
                    if (it.code == 0) {
                        Result.success(
                            it.ads?.map {
                                toAdvertisementEntity(
                                    it,
                                    userId
                                )
                            } ?: emptyList()
                        )
                    } else {
                        Result.failure(Throwable(it.code.toString()))
                    }
                },
                onFailure = { Result.failure(Throwable(it.message.toString())) }
            )
        }

    /**
     * Produces one name per input file, in the same order. A null list gives an empty list, and a
     * missing photoName gives "". Consumers therefore cannot tell a failed name from a present one
     * by list size alone.
     */
    override suspend fun uploadImages(images: List<File>?) = withContext(ioDispatcher) {
        images?.map {
            // Uploads run one after another. An exception from any upload stops the rest and
            // propagates, since nothing here catches it. Each part is named from the current time
            // in milliseconds with a .jpg suffix.
            api.uploadImage(
                imagePart = MultipartBody.Part.createFormData(
                    AddAdvertisementArguments.IMAGE_KEY.key,
                    "${System.currentTimeMillis()}.jpg",
                    it.asRequestBody("image/*".toMediaType())
                )
            ).photoName ?: ""
        } ?: listOf()
    }

    /**
     * This call does not switch to ioDispatcher, so it runs on the caller's context. It returns
     * null when the response has no ad.
     */
    override suspend fun addAdvertisement(advertisement: AdvertisementEntity) =
        api.addAds(advertisement = toAddAdvertisementRequest(advertisement)).ad?.let {
            // A null authorId is mapped with 0 as the user id.
            toAdvertisementEntity(
                it,
                advertisement.authorId ?: 0
            )
        }

    /**
     * Unlike the filtered calls, a failure with a null message becomes an empty message here, not
     * "null".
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
                        Result.success(it.ads?.map { toAdvertisementEntity(it, userId) }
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

    /**
     * Exceptions from getCheckouts propagate, because only the response code is turned into a
     * failure. A null checkout list becomes an empty one.
     */
    override suspend fun getCheckouts(offset: Int?, limit: Int?, lang: String, type: Int) =
        withContext(ioDispatcher) {
            api.getCheckouts(
                offset = offset,
                limit = limit,
                lang = lang,
                type = type
            ).let {
                if (it.code == 0) {
                    // A code of 0 with no convertible checkouts still counts as success, with an
                    // empty list.
                    Result.success(toCheckoutList(it) ?: emptyList())
                } else {
                    Result.failure(Throwable(it.code.toString()))
                }
            }
        }

    override suspend fun deleteMyAdvertisement(advertisementId: Int) =
        withContext(ioDispatcher) { api.deleteAds(advertisementToDelete = advertisementId) }

    override suspend fun getAdvertisementDetails(advertisementId: Int, userId: Int, lang: String) =
        withContext(ioDispatcher) {
            // Returns null when the response carries no advertisement, and exceptions propagate.
            api.getAdsDetails(
                advertisementId = advertisementId,
                lang = lang
            ).advertisement?.let {
                toAdvertisementEntity(
                    it,
                    userId
                )
            }
        }

    override suspend fun publishAdvertisement(advertisementId: Int, userId: Int) =
        withContext(ioDispatcher) {
            // Returns null when the response carries no ad, so callers cannot tell that from a
            // mapping result.
            api.publishAds(adsId = advertisementId).ad?.let {
                toAdvertisementEntity(
                    it,
                    userId
                )
            }
        }

    override suspend fun archiveAdvertisement(advertisementId: Int, userId: Int) =
        withContext(ioDispatcher) {
            api.archiveAds(adsId = advertisementId).ad?.let {
                toAdvertisementEntity(
                    it,
                    userId
                )
            }
        }

    /**
     * A null advertisement is passed straight to the mapper, and the API response is returned
     * unchanged.
     */
    override suspend fun editAdvertisement(advertisementId: Int, advertisement: AdvertisementEntity?) =
        withContext(ioDispatcher) {
            api.editAds(
                adsId = advertisementId,
                advertisement = toAddAdvertisementRequest(advertisement)
            )
        }

    override suspend fun getOtherUserAds(adsId: Int, language: String) =
        withContext(ioDispatcher) {
            // adsId is sent as the userId argument and is also passed to the mapper as the user
            // id.
            api.getUserOtherAds(
                userId = adsId,
                lang = language
            ).ads?.map { toAdvertisementEntity(it, adsId) } ?: emptyList()
        }

    /**
     * A null text is sent as a null report, and the API response is returned unchanged.
     */
    override suspend fun reportAdvertisement(id: Int, text: String?) =
        withContext(ioDispatcher) {
            api.reportAdvertisement(
                id = id,
                reportAdvertisementRequest = ReportAdvertisementRequest(
                    report = text
                )
            )
        }

    override suspend fun changeAutoRenewal(id: Int, value: Boolean) =
        withContext(ioDispatcher) {
            api.changeAutoRenewal(
                id = id,
                autoRenewal = value
            )
        }

    override suspend fun checkValidationGoogleLink(link: String?) =
        withContext(ioDispatcher) {
            api.checkIsValidGoogleMapLink(CheckIsValidGoogleLinkRequest(link))
        }

    /**
     * Same result rules as getMyAdvertisements. query and lang may be null and are passed through
     * as given.
     */
    override suspend fun searchAds(
        query: String?,
        lang: String?,
        offset: Int,
        limit: Int,
        userId: Int,
    ) = withContext(ioDispatcher) {
        // Cancellation is rethrown, any other failure is wrapped into the result
        val response = try {
            Result.success(
                api.searchAds(
                    query = query,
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
                    Result.success(it.ads?.map { toAdvertisementEntity(it, userId) }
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
