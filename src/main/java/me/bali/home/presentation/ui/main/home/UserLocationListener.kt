/*
 * Records the user's location only the first time isUserWithinRadius finds it within
 * Constants.RADIUS_KM of Constants.BALI_CENTER, then raises mapInitiallyShown so later updates are
 * ignored.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.runtime.MutableState

import com.google.android.gms.maps.model.LatLng

import me.bali.home.common.constants.Constants

internal class UserLocationListener(
    private val mapInitiallyShown: MutableState<Boolean>,
    private val userLocation: MutableState<LatLng?>,
) : (LatLng?) -> Unit {
    override fun invoke(lng: LatLng?) {
        // A null location is tested as LatLng(0.0, 0.0).
        if (isUserWithinRadius(lng ?: LatLng(0.0, 0.0), Constants.BALI_CENTER, Constants.RADIUS_KM) && !mapInitiallyShown.value) {
            userLocation.value = lng
            mapInitiallyShown.value = true
        }
    }
}
