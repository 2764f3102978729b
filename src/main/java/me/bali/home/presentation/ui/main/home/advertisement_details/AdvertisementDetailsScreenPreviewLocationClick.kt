/*
 * No-op location click handler for previews; invoking it has no effect.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

internal class AdvertisementDetailsScreenPreviewLocationClick: () -> Unit {

	override fun invoke() = Unit
}
