package me.bali.home.presentation.ui.splash

/**
 * In SplashScreen, only REQUIRES_UPDATE shows the update dialog and blocks closing it.
 */
enum class AppUpdateState {
    REQUIRES_UPDATE,
    NEEDS_UPDATE,
    NONE
}
