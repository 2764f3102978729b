/*
 * Wraps the refresh callback as a no-argument function that forwards each call.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details

internal class AdvertisementDetailsRefreshClick(private val onRefresh: () -> Unit) : () -> Unit {

    override fun invoke() = onRefresh()
}
