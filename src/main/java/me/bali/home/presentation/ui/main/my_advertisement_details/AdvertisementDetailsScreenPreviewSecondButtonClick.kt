package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Second-button handler that does nothing when invoked and returns Unit.
 */
private object AdvertisementDetailsScreenPreviewSecondButtonClick : () -> Unit {

    override fun invoke() = Unit
}
