package me.bali.home.presentation.ui.main.payments.transactions

import me.bali.home.domain.entities.CheckoutEntity

/**
 * Immutable state for a paged checkout list: items, loading flag, error, end flag and offset.
 */
data class CheckoutState(
    val list: List<CheckoutEntity>? = null,
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val isEndReached: Boolean = false,
    val offset: Int? = 0
)
