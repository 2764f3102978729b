package me.bali.home.presentation.ui.main.chat.states

import me.bali.home.domain.entities.AdvertisementEntity

/**
 * Loading flag, advertisement result and error; unlike the other states, it has no error code.
 */
data class GetAdsState(
    val isLoading: Boolean = false,
    val ads: AdvertisementEntity? = null,
    val error: Throwable? = null,
)
