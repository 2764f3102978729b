/*
 * Immutable snapshot of a loading flag, loaded advertisements and any failure with an optional
 * numeric code.
 */
package me.bali.home.presentation.ui.main.favorites

import me.bali.home.domain.entities.AdvertisementEntity

/**
 * Defaults describe an idle state with no advertisements and no error.
 */
data class FavoriteadvertisementState(
    val isLoading: Boolean = false,
    val advertisements: List<AdvertisementEntity> = emptyList(),
    val error: Throwable? = null,
    val errorCode: Int? = null
)
