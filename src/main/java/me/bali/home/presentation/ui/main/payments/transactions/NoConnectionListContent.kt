package me.bali.home.presentation.ui.main.payments.transactions

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Adds a single item to the list.
 */
val NoConnectionListContent: LazyListScope.() -> Unit = {
    // Always adds exactly one item, the empty-state view, and no transaction rows.
    item {
        EmptyTransactionsView()
    }
}
