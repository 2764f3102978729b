package me.bali.home.presentation.ui.main.general.states

/**
 * State of a one-shot call with no data to keep: loading, done, or failed.
 */
data class UniversalStates(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: Throwable? = null
)
