/*
 * Builds the subscription list's lazy content: rows sorted with the highest id first, toggles
 * forwarded as status changes, then an optional loading footer. Because subscriptionItems extends
 * LazyListScope, it has to be called inside a lazy list's content block.
 */
package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.constans.SubscriptionStatus
import me.bali.home.presentation.ui.main.subscriptions.items.SubscriptionItem
import me.bali.home.presentation.ui.main.subscriptions.states.SubscriptionsState

/**
 * The subscription rows of SubscriptionsScreen's list, then the loading footer.
 *
 * Nullable ids sort lowest, so reversing puts null-id entries last: ids [3, null, 7] become
 * [7, 3, null].
 */
fun LazyListScope.subscriptionItems(
    subscriptions: List<SubscriptionEntity?>,
    subsState: SubscriptionsState,
    onChangeStatus: (Int, SubscriptionStatus) -> Unit,
    onItemClicked: (SubscriptionEntity) -> Unit,
    onLongItemClicked: (SubscriptionEntity) -> Unit
) {
    // Each call sorts and reverses into a new list. items is given that list's full size, so null
    // entries still take an index.
    run {
        // Highest id first
        subscriptions.sortedBy { it?.id }.reversed().let { sortedList ->
            items(sortedList.size) { index ->
                val entity = sortedList[index]
                // A null entry gets a slot from items but emits nothing. Since nulls sort to the
                // end, these empty slots trail the rows.
                entity?.let {
                    // The switch reports a Boolean and an id. true maps to ENABLED and false to
                    // DISABLED, and onChangeStatus receives the id first.
                    SubscriptionItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 25.dp, vertical = 15.dp),
                        entity = it,
                        onStatusChanged = { enabled, id ->
                            onChangeStatus(
                                id,
                                if (enabled) SubscriptionStatus.ENABLED else SubscriptionStatus.DISABLED
                            )
                        },
                        onItemClicked = onItemClicked,
                        onItemLongClicked = onLongItemClicked
                    )
                }
            }
        }
        // The footer checks subsState, not subscriptions, and needs already-loaded subscriptions
        // plus an active load.
        if (subsState.isLoading && !subsState.subscriptions.isNullOrEmpty()) {
            // Called with this scope, so the footer becomes one extra item after the rows.
            SubscriptionsFooterItem(this)
        }
    }
}

/**
 * The list's footer while a further page loads.
 */
@Composable
fun SubscriptionsLoadingFooterItem() {
    // Full width with 15dp of vertical padding, and the dots centred both ways.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        DotLoader(dotSize = 8.dp)
    }
}
