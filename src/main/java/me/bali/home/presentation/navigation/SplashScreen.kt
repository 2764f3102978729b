/*
 * Registers the splash destination in a navigation graph under the CoreFlowRoutes.SPLASH route,
 * showing the splash UI full-screen and handing it the caller's onRendered callback.
 */
package me.bali.home.presentation.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import me.bali.home.presentation.navigation.routes.CoreFlowRoutes
import me.bali.home.presentation.ui.splash.SplashScreen

object SplashScreen : Screen(CoreFlowRoutes.SPLASH.route) {

    fun get(navGraphBuilder: NavGraphBuilder, onRendered: () -> Unit) {
        // The composable call returns Unit, so get only registers the destination.
        return navGraphBuilder.composable(route) {
            SplashScreen(
                modifier = Modifier.fillMaxSize(),
                onRendered = onRendered
            )
        }
    }

}
