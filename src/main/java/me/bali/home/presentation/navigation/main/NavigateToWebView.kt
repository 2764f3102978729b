package me.bali.home.presentation.navigation.main

import android.net.Uri
import androidx.navigation.NavController
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

@Suppress("FunctionName")
internal fun NavigateToWebView(navController: NavController): (String) -> Unit =
    { it: String ->
        // The url is encoded, as a path argument must not hold its slashes.
        navController.navigate("${MainFlowRoutes.WebView.route}/${Uri.encode(it)}") {
            // Pops back to GeneralScreen, keeping it, so repeated opens never stack web views.
            popUpTo(MainGraph.GeneralScreen.route)
        }
    }
