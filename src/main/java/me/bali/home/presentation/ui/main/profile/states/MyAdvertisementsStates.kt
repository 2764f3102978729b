/*
 * Paged advertisement list state: loaded items, paging offset, end-of-list flag, loading and
 * failure details.
 */
package me.bali.home.presentation.ui.main.profile.states

import me.bali.home.domain.entities.AdvertisementEntity

data class MyAdvertisementsStates(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val errorCode: Int? = null,
    val advertisements: List<AdvertisementEntity> = listOf(),
    val isEndReached: Boolean = false,
    val offset: Int = 0
)
