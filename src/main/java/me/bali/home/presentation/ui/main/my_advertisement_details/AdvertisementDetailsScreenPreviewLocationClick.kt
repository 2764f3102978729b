package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Location-click handler that performs no action and returns Unit when called.
 */
private object AdvertisementDetailsScreenPreviewLocationClick : () -> Unit {

    override fun invoke() = Unit
}
