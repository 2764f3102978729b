/*
 * Immutable snapshot of a username change: loading, success and optional failure details.
 */
package me.bali.home.presentation.ui.main.profile.states

data class ChangeProfileUsernameStates(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: Throwable? = null,
    val errorCode: Int? = null
)
