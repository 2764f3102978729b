package me.bali.home.presentation.ui.splash

/**
 * In SplashScreen, REQUIRES_UPDATE shows the update dialog and blocks closing it; NEEDS_UPDATE
 * shows it as a dismissable one.
 */
enum class AppUpdateState {
    REQUIRES_UPDATE,
    NEEDS_UPDATE,
    NONE
}
