package me.bali.home.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Scopes the ViewModel to the parent graph's entry, so screens in one nested graph share an
 * instance. Without a parent route, it falls back to the local owner.
 */
@Composable
inline fun <reified T : ViewModel> NavBackStackEntry.sharedViewModel(
    navController: NavController,
): T {
    val parentEntry = getParentEntry(navController)
    val owner: ViewModelStoreOwner = parentEntry ?: LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // hiltViewModel builds the same Hilt factory for owner (createHiltViewModelFactory is internal).
    return hiltViewModel(viewModelStoreOwner = owner)
}

// Back stack entry of the enclosing navigation graph, or null when it has no route.
@Composable
fun NavBackStackEntry.getParentEntry(
    navController: NavController,
): NavBackStackEntry? {
    val navGraphRoute = destination.parent?.route ?: return null
    // getBackStackEntry throws if the graph is not on the back stack.
    return remember(this) {
        navController.getBackStackEntry(navGraphRoute)
    }
}
