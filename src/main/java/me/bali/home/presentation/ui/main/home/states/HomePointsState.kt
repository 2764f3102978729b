/*
 * Holds the home screen points state; points default to null rather than to an empty list.
 */
package me.bali.home.presentation.ui.main.home.states

import me.bali.home.data.network.api.dto.responses.Point

data class HomePointsState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val points: List<Point>? = null,
)
