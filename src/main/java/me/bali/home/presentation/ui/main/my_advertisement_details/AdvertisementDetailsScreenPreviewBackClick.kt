package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Back-click handler that does nothing and returns Unit on each call.
 */
private object AdvertisementDetailsScreenPreviewBackClick : () -> Unit {

    override fun invoke() = Unit
}
