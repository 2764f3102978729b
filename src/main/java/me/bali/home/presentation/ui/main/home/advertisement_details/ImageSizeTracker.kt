/*
 * A layout callback that copies the measured pixel size of a node into shared mutable state, so
 * composables reading that state recompose with the new size.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

internal class ImageSizeTracker(
	private val sizeImage: MutableState<IntSize>
): (LayoutCoordinates) -> Unit {

	// Stores the measured size of the main photo
	override fun invoke(layoutSize: LayoutCoordinates) {
		sizeImage.value = layoutSize.size
	}
}
