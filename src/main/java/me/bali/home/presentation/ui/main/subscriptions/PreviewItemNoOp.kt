/*
 * Takes a SubscriptionEntity and ignores it, so invoking it has no effect.
 */
package me.bali.home.presentation.ui.main.subscriptions

import me.bali.home.domain.entities.SubscriptionEntity

object PreviewItemNoOp : (SubscriptionEntity) -> Unit {
    override fun invoke(subscription: SubscriptionEntity) = Unit
}
