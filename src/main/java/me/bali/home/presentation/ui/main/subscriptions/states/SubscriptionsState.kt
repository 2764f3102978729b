/*
 * Holds the subscriptions screen's loading flag, any error, and the loaded list, which is null
 * until set.
 */
package me.bali.home.presentation.ui.main.subscriptions.states

import me.bali.home.domain.entities.SubscriptionEntity

data class SubscriptionsState(
    var isLoading: Boolean = false,
    var error: Throwable? = null,
    val subscriptions: List<SubscriptionEntity>? = null,
)
