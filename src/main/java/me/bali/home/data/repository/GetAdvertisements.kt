package me.bali.home.data.repository

import java.util.concurrent.CancellationException

import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.mappers.toAdvertisementEntity
import me.bali.home.presentation.constans.BedroomsCount

/**
 * Loads one page of ads for the filter. A failed result carries either the response code as text
 * or the call's own exception.
 */
internal suspend fun AdvertisementRepositoryImpl.getAdvertisements(
    entity: FilterEntity,
    offset: Int,
    limit: Int,
    lang: String,
    userId: Int
): Result<List<AdvertisementEntity>> {
    // Cancellation is rethrown; every other failure becomes a failed result
    val result = try {
        // A bedroom count of NONE is sent as null, so no bedroom filter is applied.
        Result.success(
            api.getAds(
                entity.adsType.key,
                entity.location?.locationId?.toIntOrNull(),
                entity.rentType?.key,
                entity.sortType.orderBy,
                entity.sortType.sortOrder,
                entity.propertyType.key,
                entity.maxPrice,
                entity.minPrice,
                offset,
                limit,
                lang,
                if (entity.bedroomsCount == BedroomsCount.NONE) null else entity.bedroomsCount.intValue,
                entity.dealType?.key
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    // Only code 0 counts as success. A missing code fails with the text "null".
    if (result.isSuccess) {
        result.getOrNull()?.let { response ->
            return if (response.code == null || response.code != 0) {
                Result.failure(Throwable(response.code.toString()))
            } else {
                // A response without an ads list yields an empty page.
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
