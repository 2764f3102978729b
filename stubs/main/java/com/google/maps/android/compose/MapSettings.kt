// Stand-in for MapProperties and MapUiSettings from android-maps-compose
// (com.google.maps.android.compose), whose map needs Google Play services and can't run here.
// Only the settings the app passes; the stand-in GoogleMap keeps them but draws nothing for them.
package com.google.maps.android.compose

/** Map data-layer settings. */
class MapProperties(
    val isMyLocationEnabled: Boolean = false,
)

/** Map UI controls. */
class MapUiSettings(
    val zoomControlsEnabled: Boolean = true,
)
