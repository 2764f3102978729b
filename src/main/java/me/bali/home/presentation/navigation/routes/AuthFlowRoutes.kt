/*
 * Route strings for the login and OTP screens.
 */
package me.bali.home.presentation.navigation.routes

internal enum class AuthFlowRoutes(val route: String) {
    LOGIN("login"),
    OTP("otp")
}
