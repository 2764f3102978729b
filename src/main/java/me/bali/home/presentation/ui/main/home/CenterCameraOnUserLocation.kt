/*
 * Animates the map camera to the stored user location at a fixed zoom of 15, the same cap used for
 * selected markers, with tilt and bearing at 0.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.runtime.MutableState

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun centerCameraOnUserLocation(
    userLocation: MutableState<LatLng?>,
    cameraPositionState: CameraPositionState,
) {
        // A null location leaves the camera unchanged.
        userLocation.value?.let { location ->
            val newPosition = CameraUpdateFactory.newCameraPosition(
                CameraPosition(location, 15f, 0f, 0f)
            )
            cameraPositionState.animate(newPosition)
        }
}
