package me.bali.home.presentation.ui.main.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng

/**
 * The user's location from the platform location service, as a LatLng (null until the first fix).
 * Updates run while the LiveData has active observers and stop when the last one goes.
 */
class LocationLiveData(context: Context) : LiveData<LatLng?>() {

    private val appContext = context.applicationContext
    private val locationManager =
        appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    private val listener = LocationListener { location -> setLocationData(location) }

    override fun onActive() {
        super.onActive()
        startLocationUpdates()
    }

    override fun onInactive() {
        super.onInactive()
        locationManager?.removeUpdates(listener)
    }

    /**
     * Posts the last known location, then asks for updates every 10 seconds from every enabled
     * provider. Without the location permission nothing is requested.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val manager = locationManager ?: return
        if (!hasLocationPermission()) return
        manager.getProviders(true).forEach { provider ->
            manager.getLastKnownLocation(provider)?.let { setLocationData(it) }
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    private fun setLocationData(location: Location) {
        value = LatLng(location.latitude, location.longitude)
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 10_000L
    }
}
