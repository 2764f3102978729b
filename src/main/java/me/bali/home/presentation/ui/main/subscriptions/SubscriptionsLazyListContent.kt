package me.bali.home.presentation.ui.main.subscriptions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.presentation.constans.SubscriptionStatus
import me.bali.home.presentation.ui.main.subscriptions.items.SubscriptionItem
import me.bali.home.presentation.ui.main.subscriptions.states.SubscriptionsState

class SubscriptionsLazyListContent(
    private val list: List<SubscriptionEntity?>,
    private val subsState: SubscriptionsState,
    private val onChangeStatus: (Int, SubscriptionStatus) -> Unit,
    private val onItemClicked: (SubscriptionEntity) -> Unit,
    private val onLongItemClicked: (SubscriptionEntity) -> Unit
) : (LazyListScope) -> Unit {

    /**
     * Nullable ids sort lowest, so reversing puts null-id entries last: ids [3, null, 7] become
     * [7, 3, null].
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Highest id first
        list.sortedBy { it?.id }.reversed().let { sortedList ->
            lazyColumn.items(sortedList.size) { index ->
                val entity = sortedList[index]
                // A null entry still takes a slot in items(size) but draws nothing.
                entity?.let {
                    // The item reports (enabled, id); this reorders it into (id, status) for the
                    // caller.
                    SubscriptionItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 25.dp, vertical = 15.dp),
                        itemEntity = it,
                        onChangeStatus = { enabled, id ->
                            onChangeStatus(
                                id,
                                if (enabled) SubscriptionStatus.ENABLED else SubscriptionStatus.DISABLED
                            )
                        },
                        onItemClicked = onItemClicked,
                        onLongItemClicked = onLongItemClicked
                    )
                }
            }
        }
        // The footer checks subsState, not list, and needs already-loaded subscriptions plus an
        // active load.
        if (subsState.isLoading && subsState.subscriptions.isNotEmpty()) {
            lazyColumn.item {
                SubscriptionsLoadingFooterItem()
            }
        }
    }
}
