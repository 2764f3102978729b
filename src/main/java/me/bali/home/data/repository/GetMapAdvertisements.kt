/*
 * Builds a map query from the filter and converts the response with toPointsListWrapper. It has no
 * try/catch, so any exception from getMapAds reaches the caller.
 */
package me.bali.home.data.repository

import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.mappers.toPointsListWrapper
import me.bali.home.domain.wrappers.PointsListWrapper
import me.bali.home.presentation.constans.BedroomsCount

/**
 * zoom is sent as the radius; BedroomsCount.NONE sends null bedrooms instead of its int value.
 */
suspend fun AdvertisementRepositoryImpl.getMapAdvertisements(
    entity: FilterEntity,
    zoom: Int,
    lat: Float,
    long: Float
): PointsListWrapper {
    // The seventh parameter of getMapAds keeps its default value
    val response = api.getMapAds(
        entity.adsType.key,
        entity.location?.locationId?.toIntOrNull(),
        entity.rentType?.key,
        entity.propertyType.key,
        entity.maxPrice,
        entity.minPrice,
        bedrooms = if (entity.bedroomsCount == BedroomsCount.NONE) null else entity.bedroomsCount.intValue,
        radius = zoom, lat = lat, longitude = long,
        dealType = entity.dealType?.key
    )

    return response.toPointsListWrapper()
}
