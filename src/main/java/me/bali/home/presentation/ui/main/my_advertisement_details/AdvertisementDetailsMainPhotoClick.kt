/*
 * Fixes one photo index into the Int callback, giving a no-argument click handler.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details

internal class AdvertisementDetailsMainPhotoClick(
    private val onPhotoClick: (Int) -> Unit,
    private val photoIndex: Int
) : () -> Unit {

    override fun invoke() {
        onPhotoClick(photoIndex)
    }
}
