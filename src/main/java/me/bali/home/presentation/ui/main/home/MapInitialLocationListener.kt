/*
 * Stores the first location it receives, even null, into userLocation and raises
 * mapInitiallyShown; once that flag is set, later calls change nothing.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.runtime.MutableState

import com.google.android.gms.maps.model.LatLng

internal class MapInitialLocationListener(
    private val mapInitiallyShown: MutableState<Boolean>,
    private val userLocation: MutableState<LatLng?>,
) : (LatLng?) -> Unit {
    override fun invoke(lng: LatLng?) {
        if (!mapInitiallyShown.value) {
            userLocation.value = lng
            mapInitiallyShown.value = true
        }
    }
}
