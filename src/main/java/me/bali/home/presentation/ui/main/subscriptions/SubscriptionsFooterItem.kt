/*
 * Appends one item that renders SubscriptionsLoadingFooterItem to the given lazy list scope;
 * subscriptionItems calls it only while a further page loads.
 */
package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.foundation.lazy.LazyListScope

object SubscriptionsFooterItem : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            SubscriptionsLoadingFooterItem()
        }
    }
}
