package me.bali.home.presentation.navigation.main

import androidx.navigation.NavController
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

@Suppress("FunctionName")
internal fun NavigateToWebView(navController: NavController): (String) -> Unit =
    { it: String ->
        navController.navigate("${MainFlowRoutes.WebView.route}/$it") {
            // Pops back to GeneralScreen, keeping it, so repeated opens never stack web views.
            popUpTo(MainGraph.GeneralScreen.route)
        }
    }
