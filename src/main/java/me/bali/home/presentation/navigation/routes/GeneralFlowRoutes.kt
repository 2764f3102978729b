/*
 * Route strings for six destinations; MAP's string is map_screen rather than map.
 */
package me.bali.home.presentation.navigation.routes

internal enum class GeneralFlowRoutes(val route: String) {
    HOME("home"),
    MAP("map_screen"),
    FAVORITES("favorites"),
    ADD_ADS("add_ads"),
    MESSAGES("messages"),
    PROFILE("profile")
}
