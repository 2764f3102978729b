/*
 * Top-level route strings; SPLASH is used to register the splash destination.
 */
package me.bali.home.presentation.navigation.routes

enum class CoreFlowRoutes(val route: String) {
    SPLASH("splash"),
    MAIN("main"),
    AUTH("auth")
}
