package me.bali.home.presentation.navigation.main

import androidx.navigation.NavController
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

/**
 * The url goes into the query unencoded, so an '&' in it would split the arguments.
 */
@Suppress("FunctionName")
internal fun NavigateToPhotoPreview(navController: NavController): (String, Int) -> Unit =
    { url: String, startPosition: Int ->
        navController.navigate(
            "${MainFlowRoutes.PHOTO_PREVIEW.route}?uri=$url&startPosition=$startPosition"
        )
    }
