/*
 * Click handler for one location entry: it closes the dropdown flag, records the location as
 * selected, then forwards it to onLocationPicked, in that order.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import me.bali.home.data.network.chat.dto.responses.Location

internal class LocationPickedClick(
    private val expanded: MutableState<Boolean>,
    private val selectedLocation: MutableState<Location?>,
    private val location: Location,
    private val onLocationPicked: (Location) -> Unit
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        selectedLocation.value = location
        onLocationPicked(location)
    }
}
