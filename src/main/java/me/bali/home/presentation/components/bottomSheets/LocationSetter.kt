/*
 * Location callback that stores the received location in a shared nullable state, replacing any
 * earlier selection.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import me.bali.home.data.network.chat.dto.responses.Location

internal class LocationSetter(
    private val location: MutableState<Location?>
) : (Location) -> Unit {
    override fun invoke(it: Location){
        location.value = it
    }
}
