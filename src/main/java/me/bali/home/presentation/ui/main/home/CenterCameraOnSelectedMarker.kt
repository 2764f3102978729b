/*
 * Animates the map camera onto the point held in selectedMarkerState, zooming in one step and
 * resetting tilt and bearing; nothing happens while no point is selected.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.runtime.MutableState

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

import me.bali.home.data.network.api.dto.responses.Point

internal suspend fun centerCameraOnSelectedMarker(
    selectedMarkerState: MutableState<Point?>,
    cameraPositionState: CameraPositionState,
) {
     if (selectedMarkerState.value != null) {
         // Zoom grows by one unless that would pass 15: zoom 14 becomes 15, but 14.5 stays 14.5.
         val newPosition = CameraUpdateFactory.newCameraPosition(
         CameraPosition(
             LatLng(
                 selectedMarkerState.value?.latitude ?: 0.0,
                 selectedMarkerState.value?.longitude ?: 0.0
             ),
             if (cameraPositionState.position.zoom + 1 > 15f) {
                 cameraPositionState.position.zoom
             } else {
                 cameraPositionState.position.zoom + 1
             },
             0f,
             0f
         )
     )
     // Suspends until the camera animation ends.
     cameraPositionState.animate(newPosition)
     }

}
