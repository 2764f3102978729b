/*
 * Exposes the controller's navigateUp as a callback that drops its Boolean result.
 */
package me.bali.home.presentation.navigation.main

import androidx.navigation.NavController

@Suppress("FunctionName")
internal fun NavigateUp(navController: NavController): () -> Unit =
    navController::navigateUp
