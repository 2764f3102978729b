package me.bali.home.presentation.ui.main.my_advertisement_details

/**
 * Ignores its Int argument, so index callbacks in previews have no effect.
 */
private object AdvertisementDetailsScreenPreviewAction2 : (Int) -> Unit {

    override fun invoke(p1: Int) = Unit
}
