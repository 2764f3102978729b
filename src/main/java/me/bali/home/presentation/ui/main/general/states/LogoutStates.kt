package me.bali.home.presentation.ui.main.general.states

/**
 * State of the logout call; error holds the failure's message.
 */
data class LogoutStates(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: String? = null
)
