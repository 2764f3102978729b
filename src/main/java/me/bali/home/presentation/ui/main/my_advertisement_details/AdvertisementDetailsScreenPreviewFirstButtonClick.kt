package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * First-button handler that does nothing when invoked and returns Unit.
 */
private object AdvertisementDetailsScreenPreviewFirstButtonClick : () -> Unit {

    override fun invoke() = Unit
}
