/*
 * Shared progress state for an advertisement action: loading, success and optional failure.
 */
package me.bali.home.presentation.ui.main.profile.states

data class UniversalAdvertisementStates(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val errorCode: Int? = null,
    val isSuccess: Boolean = false
)
