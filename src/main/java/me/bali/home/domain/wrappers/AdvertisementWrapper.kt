/*
 * Pairs an optional integer code with an optional advertisement entity; both are mutable and null
 * by default.
 */
package me.bali.home.domain.wrappers

import me.bali.home.domain.entities.AdvertisementEntity

data class AdvertisementWrapper(
    var code: Int? = null,
    var advertisementEntity: AdvertisementEntity? = null
)
