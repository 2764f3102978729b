package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Refresh handler that does nothing, so invoking it triggers no reload.
 */
private object AdvertisementDetailsScreenPreviewRefresh : () -> Unit {

    override fun invoke() = Unit
}
