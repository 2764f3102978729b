/*
 * A lambda that accepts one String, ignores it and does nothing.
 */
package me.bali.home.presentation.ui.auth.otp

internal val OtpScreenPreviewLoginClick = { _: String -> }
