/*
 * A lambda taking no arguments that does nothing when invoked.
 */
package me.bali.home.presentation.ui.auth.otp

internal val OtpScreenPreviewBackClick = {}
