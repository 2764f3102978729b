/*
 * Wraps a photo callback as a no-argument click that always passes this fixed index.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

internal class AdvertisementDetailsMainPhotoClick(
	private val onPhotoClick: (Int) -> Unit,
	private val index: Int
): () -> Unit {

	override fun invoke() {
		onPhotoClick(index)
	}
}
