/*
 * Returns a callback that opens the advertisement details screen for a chosen advertisement.
 */
package me.bali.home.presentation.navigation.main

import androidx.navigation.NavController
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

/**
 * For example, id 5 and isMine true give the route followed by ?advertisementId=5&isMine=true.
 */
@Suppress("FunctionName")
internal fun NavigateToAdvertisementDetails(navController: NavController): (Int, Boolean) -> Unit =
    { advertisementId: Int, isMine: Boolean ->
        navController.navigate(
            "${MainFlowRoutes.ADVERTISEMENT_DETAILS.route}?advertisementId=$advertisementId&isMine=$isMine"
        )
    }
