/*
 * Handles a map marker click for one point: it reports the point's id through
 * onAdvertisementClicked and marks the point as selected.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.runtime.MutableState

import com.google.android.gms.maps.model.Marker

import me.bali.home.data.network.api.dto.responses.Point

internal class MarkerClickListener(
    private val selectedMarkerState: MutableState<Point?>,
    private val onAdvertisementClicked: (Int) -> Unit,
    private val point: Point,
) : (Marker) -> Boolean {
    override fun invoke(marker: Marker): Boolean {
        selectedMarkerState.value = null
        onAdvertisementClicked(point.id)
        selectedMarkerState.value = point
        // Returning false leaves the map's default marker-click handling in place.
        return false
    }
}
