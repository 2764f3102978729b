package me.bali.home.presentation.navigation.main

import android.net.Uri
import androidx.navigation.NavController
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

/**
 * The url is encoded into the query, so an '&' or '?' in it stays part of the url.
 */
@Suppress("FunctionName")
internal fun NavigateToPhotoPreview(navController: NavController): (String, Int) -> Unit =
    { url: String, startPosition: Int ->
        navController.navigate(
            "${MainFlowRoutes.PHOTO_PREVIEW.route}?uri=${Uri.encode(url)}&startPosition=$startPosition"
        )
    }
