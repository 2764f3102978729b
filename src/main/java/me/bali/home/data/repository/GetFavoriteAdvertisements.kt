/*
 * Fetches one page of the user's favorite ads through getFavoriteAds and turns the response into a
 * result of advertisement entities. Unlike the filtered page loader, it sends no ads type,
 * bedrooms count or deal type.
 */
package me.bali.home.data.repository

import java.util.concurrent.CancellationException

import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.mappers.toAdvertisementEntity

/**
 * A location id whose text does not parse as an int is sent as null; offset and limit go to the
 * request unchanged.
 */
internal suspend fun AdvertisementRepositoryImpl.getFavoriteAdvertisements(
    entity: FilterEntity,
    offset: Int,
    limit: Int,
    lang: String,
    userId: Int
): Result<List<AdvertisementEntity>> {
    // Cancellation is rethrown; every other failure becomes a failed result
    val result = try {
        Result.success(
            api.getFavoriteAds(
                entity.location?.locationId?.toIntOrNull(),
                entity.rentType?.key,
                entity.sortType.orderBy,
                entity.sortType.sortOrder,
                entity.propertyType.key,
                entity.maxPrice,
                entity.minPrice,
                offset,
                limit,
                lang
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    if (result.isSuccess) {
        result.getOrNull()?.let { response ->
            return if (response.code == null || response.code != 0) {
                Result.failure(Throwable(response.code.toString()))
            } else {
                // Each ad is mapped with userId; a missing ads list gives an empty success.
                Result.success(
                    response.ads?.map { it.toAdvertisementEntity(userId) } ?: emptyList()
                )
            }
        }
    }
    // The call's exception is passed on as it is.
    return result.exceptionOrNull()
        ?.let { Result.failure(it) }
        ?: Result.failure(Throwable())
}
