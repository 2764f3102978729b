/*
 * Immutable OTP state with a loading flag and an optional token, error and error code, all
 * defaulting to false or null.
 */
package me.bali.home.presentation.ui.auth.otp.state

data class OtpState(
    val isLoading: Boolean = false,
    val token: String? = null,
    val error: Throwable? = null,
    val errorCode: Int? = null
)
