/*
 * Returns a callback that opens advertisement details with isMine always false.
 */
package me.bali.home.presentation.navigation.main

import androidx.navigation.NavController
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

/**
 * A null id is written into the query as the text null.
 */
@Suppress("FunctionName")
internal fun NavigateToAdvertisementDetailsById(navController: NavController): (Int?) -> Unit =
    { advertisementId: Int? ->
        navController.navigate(
            "${MainFlowRoutes.ADVERTISEMENT_DETAILS.route}?advertisementId=$advertisementId&isMine=false"
        )
    }
