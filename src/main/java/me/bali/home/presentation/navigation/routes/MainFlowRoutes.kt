/*
 * Route strings for the main flow's destinations, read through each entry's route property.
 */
package me.bali.home.presentation.navigation.routes

internal enum class MainFlowRoutes(val route: String) {
    GENERAL("general"),
    /**
     * AUTH and SPLASH carry the same strings as the CoreFlowRoutes entries, so both enums resolve
     * to identical routes.
     */
    AUTH("auth"),
    SPLASH("splash"),
    CHAT("chat"),
    PHOTO_PREVIEW("photo_preview"),
    CONTACTS("contacts"),
    UPSERT_ADS("upsert_ads"),
    EDIT_ADS("edit_ads"),
    SUBSCRIPTIONS("subscriptions"),
    ADVERTISEMENT_DETAILS("advertisement_details"),
    PROMOTE("promote"),
    PAY("pay"),
    PROFILE_PROPERTIES("profile_properties"),
    WebView("web_view"),
    TOP_UP("top_up"),
    TRANSACTIONS("transactions"),
    SEARCH("search")
}
