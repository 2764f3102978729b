package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Share-click handler that does nothing when invoked and returns Unit.
 */
private object AdvertisementDetailsScreenPreviewShareClick : () -> Unit {

    override fun invoke() = Unit
}
