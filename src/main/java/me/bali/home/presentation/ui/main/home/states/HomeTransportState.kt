/*
 * Holds the home transport loading state; transports are advertisement entities and default to an
 * empty list.
 */
package me.bali.home.presentation.ui.main.home.states

import me.bali.home.domain.entities.AdvertisementEntity

data class HomeTransportState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val transports: List<AdvertisementEntity> = emptyList(),
)
