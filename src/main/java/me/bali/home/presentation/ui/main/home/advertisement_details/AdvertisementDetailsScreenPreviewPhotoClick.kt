/*
 * No-op photo click handler for previews; the index is received and ignored.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

internal class AdvertisementDetailsScreenPreviewPhotoClick: (Int) -> Unit {

	override fun invoke(index: Int) = Unit
}
