/*
 * Holds a loading flag, a list of photo entities that may contain nulls, and an optional error
 * with code.
 */
package me.bali.home.presentation.ui.main.add_advertisement.states

import me.bali.home.domain.entities.PhotoEntity

data class PhotosState(
    val isLoading: Boolean = false,
    var photos: List<PhotoEntity?> = emptyList(),
    val error: Throwable? = null,
    val errorCode: Int? = null,
)
