/*
 * Tracks the loading, failure and success of an operation without carrying any result data.
 */
package me.bali.home.presentation.ui.main.subscriptions.states

data class UniversalSubscriptionState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val isSuccess: Boolean = false
)
