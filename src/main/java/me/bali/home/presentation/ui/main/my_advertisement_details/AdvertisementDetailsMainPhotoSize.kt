/*
 * Copies each measured layout size, in pixels, into the given Compose state, so code reading that
 * state sees the latest size.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

internal class AdvertisementDetailsMainPhotoSize(
    private val sizeImage: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        sizeImage.value = coordinates.size
    }
}
