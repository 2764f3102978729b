package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Photo-click handler that ignores the given position and does nothing.
 */
private object AdvertisementDetailsScreenPreviewPhotoClick : (Int) -> Unit {

    override fun invoke(position: Int) = Unit
}
