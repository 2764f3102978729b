/*
 * Holds a loading flag, an optional advertisement, and an optional error with its code; the
 * defaults describe a state where nothing is loading or loaded.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details.states

import me.bali.home.domain.entities.AdvertisementEntity

data class AdvertisementDetailsState(
    val isLoading: Boolean = false,
    val advertisement: AdvertisementEntity? = null,
    val error: Throwable? = null,
    val errorCode: Int? = null
)
