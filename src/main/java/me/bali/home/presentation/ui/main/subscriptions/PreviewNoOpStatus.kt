/*
 * Accepts an id and a SubscriptionStatus, and discards both without any effect.
 */
package me.bali.home.presentation.ui.main.subscriptions

import me.bali.home.presentation.constans.SubscriptionStatus

object PreviewNoOpStatus : (Int, SubscriptionStatus) -> Unit {
    override fun invoke(id: Int, status: SubscriptionStatus) = Unit
}
