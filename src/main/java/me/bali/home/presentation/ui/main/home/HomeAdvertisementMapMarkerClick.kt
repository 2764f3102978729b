/*
 * Marker click handler that clears the selected map point whenever any marker is tapped.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker
import me.bali.home.data.network.api.dto.responses.Point

internal class HomeAdvertisementMapMarkerClick(
    private val selectedMarkerState: MutableState<Point?>
) : (Marker) -> Boolean {
    override fun invoke(marker: Marker): Boolean {
        selectedMarkerState.value = null
        // Returning true reports the click as handled by this handler.
        return true
    }
}
