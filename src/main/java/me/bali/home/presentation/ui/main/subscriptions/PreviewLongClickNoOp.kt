package me.bali.home.presentation.ui.main.subscriptions

import me.bali.home.domain.entities.SubscriptionEntity

/**
 * Empty subscription callback for the subscriptions screen preview.
 */
private object PreviewLongClickNoOp : (SubscriptionEntity) -> Unit {
    /**
     * Ignores the passed subscription; preview only.
     */
    override fun invoke(subscription: SubscriptionEntity) {}
}
