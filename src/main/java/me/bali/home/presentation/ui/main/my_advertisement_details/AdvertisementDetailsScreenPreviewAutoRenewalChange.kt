package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Auto-renewal handler that ignores the Boolean it receives and does nothing.
 */
private object AdvertisementDetailsScreenPreviewAutoRenewalChange : (Boolean) -> Unit {

    override fun invoke(isRenew: Boolean) = Unit
}
