/*
 * Immutable resend state with loading and success flags and an optional error and code, all
 * defaulting to false or null.
 */
package me.bali.home.presentation.ui.auth.otp.state

data class ResendCodeState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: Throwable? = null,
    val errorCode: Int? = null
)
