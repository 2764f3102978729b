/*
 * Holds the state of the home advertisements list: a loading flag, the loaded items and error
 * details.
 */
package me.bali.home.presentation.ui.main.home.states

import me.bali.home.domain.entities.AdvertisementEntity

data class HomeAdvertisementsState(
    val isLoading: Boolean = false,
    val advertisements: List<AdvertisementEntity> = emptyList(),

    val error: Throwable? = null,
    val errorCode: Int? = null
)
