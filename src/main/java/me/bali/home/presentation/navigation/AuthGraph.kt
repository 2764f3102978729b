/*
 * Registers the sign-in flow as a nested navigation graph under the AUTH route, starting at LOGIN.
 * An entered e-mail is carried to the code screen as the last segment of its path. Both screens
 * get the same onLoggedIn and a back action that calls navigateUp on the given controller.
 */
package me.bali.home.presentation.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import me.bali.home.presentation.navigation.routes.AuthFlowRoutes
import me.bali.home.presentation.navigation.routes.CoreFlowRoutes
import me.bali.home.presentation.ui.auth.login.LoginScreen
import me.bali.home.presentation.ui.auth.otp.OtpScreen

/**
 * The sign-in graph: the e-mail screen, then the code screen for that e-mail. onLoggedIn runs
 * once either screen has signed the user in.
 */
object AuthGraph : Screen(CoreFlowRoutes.AUTH.route) {

    /**
     * Key of the e-mail path argument, used both in the OTP route pattern and when reading the
     * value back from the entry.
     */
    private const val EMAIL = "email"

    fun get(builder: NavGraphBuilder, navHostController: NavHostController, onLoggedIn: () -> Unit) {
        builder.navigation(startDestination = AuthFlowRoutes.LOGIN.route, route = route) {
            composable(AuthFlowRoutes.LOGIN.route) {
                // onEmailEntered builds OTP/<email>, which matches the {email} segment declared on
                // the destination below.
                LoginScreen(
                    modifier = Modifier.fillMaxSize(),
                    onLoggedIn = onLoggedIn,
                    onEmailEntered = { email -> navHostController.navigate("${AuthFlowRoutes.OTP.route}/$email") },
                    onBackPress = { navHostController.navigateUp() }
                )
            }
            // If the entry has no arguments bundle, orEmpty hands OtpScreen an empty e-mail rather
            // than null.
            composable(
                route = "${AuthFlowRoutes.OTP.route}/{$EMAIL}",
                arguments = listOf(navArgument(EMAIL) { type = NavType.StringType })
            ) { entry ->
                OtpScreen(
                    modifier = Modifier.fillMaxSize(),
                    email = entry.arguments?.getString(EMAIL).orEmpty(),
                    onBackPressed = { navHostController.navigateUp() },
                    onLoggedIn = onLoggedIn
                )
            }
        }
    }
}
