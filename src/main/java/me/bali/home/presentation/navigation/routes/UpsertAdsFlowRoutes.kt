/*
 * Route strings for the upsert-ads steps; UPSERT_PHOTO and UPSERT_DESCRIPTION map to add_ strings,
 * not upsert_ ones.
 */
package me.bali.home.presentation.navigation.routes

internal enum class UpsertAdsFlowRoutes(val route: String) {
    CHOOSE_CATEGORY("choose_category"),
    MAIN_SCREEN("main_screen"),
    CHOOSE_PARAMETERS("choose_parameters"),
    UPSERT_PHOTO("add_photo"),
    UPSERT_DESCRIPTION("add_description"),
    SELECT_LOCATION("select_location")
}
