package me.bali.home.presentation.ui.main.payments.transactions

import androidx.compose.foundation.lazy.LazyListScope

object TransactionsListContent : LazyListScope.() -> Unit {
    /**
     * Adds a single item to the list.
     *
     * @param lazyListScope receiver [LazyListScope] the item is added to.
     */
    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
        // Always adds exactly one item, the empty-state view, and no transaction rows.
        item {
            EmptyTransactionsView()
        }
    }
}
