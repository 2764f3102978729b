package me.bali.home.presentation.navigation.main

import androidx.navigation.NavController

// Navigates to the route, popping the back stack up to popupRoute when one is given.
@Suppress("FunctionName")
internal fun NavigateToRoute(navController: NavController): (String, String?) -> Unit =
    { route: String, popupRoute: String? ->
        navController.navigate(route) {
            if (popupRoute != null) {
                // popUpTo is not inclusive here, so popupRoute itself stays on the stack.
                popUpTo(popupRoute)
            }
        }
    }
