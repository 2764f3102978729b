package me.bali.home.presentation.ui.main.general

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.analytics.FirebaseAnalytics
import me.bali.home.presentation.navigation.routes.GeneralFlowRoutes
import me.bali.home.presentation.theme.whiteFa
import me.bali.home.presentation.ui.main.favorites.FavoritesScreen
import me.bali.home.presentation.ui.main.general.components.BottomNavBar
import me.bali.home.presentation.ui.main.general.constants.BottomNavButtons
import me.bali.home.presentation.ui.main.home.HomeScreen
import me.bali.home.presentation.ui.main.messages.MessagesScreen
import me.bali.home.presentation.ui.main.my_ads.MyAdvertisementsScreen
import me.bali.home.presentation.ui.main.profile.ProfileScreen

@Composable
fun GeneralScreen(
    modifier: Modifier = Modifier,
    model: GeneralViewModel = hiltViewModel(),
    onLogout: () -> Unit,
    navigate: (String) -> Unit,
) {
    val navController = rememberNavController()
    // Saved across configuration changes; each destination below writes its own button back here,
    // so the bar follows the route shown rather than only taps.
    var selectedState = rememberSaveable { mutableStateOf(BottomNavButtons.HOME) }
    // Requires the hosting context to be an Activity; any other context fails this cast.
    val context = LocalContext.current as Activity

    Scaffold(modifier = modifier,
        bottomBar = {
            BottomNavBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp),
                selectedState = selectedState.value,
                onClick = { button ->
                    if (selectedState.value != button)
                        runCatching {
                            // Errors from navigate are caught and dropped, so a tap on a route the
                            // graph cannot resolve leaves the current tab in place.
                            navController.navigate(button.route)
                        }
                }
            )
        },
        content = { paddingValues ->
            BackHandler {
                // Back always closes the activity from any tab instead of popping earlier tabs off
                // the stack.
                context.finish()
            }
            GeneralScreenContent(
                modifier = Modifier.padding(paddingValues),
                state = selectedState,
                navController = navController,
                navigate = navigate,
                onLogout = {
                    navController.navigate(GeneralFlowRoutes.HOME.route)
                    onLogout()
                }
            )
        }
    )
}

@Composable
fun GeneralScreenContent(
    modifier: Modifier,
    state: MutableState<BottomNavButtons>,
    navController: NavHostController,
    navigate: (String) -> Unit,
    onLogout: () -> Unit,
) {
    val context = LocalContext.current

    // Starts on HOME, matching the initial selectedState, so the bar and content agree on first
    // launch.
    NavHost(
        navController = navController,
        startDestination = GeneralFlowRoutes.HOME.route,
        modifier = modifier
    ) {
        composable(GeneralFlowRoutes.HOME.route) {
            FirebaseAnalytics.getInstance(context).logEvent("open_home_screen", null)

            HomeScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = whiteFa),
                onLogout = onLogout,
                navigate = navigate
            )

            // Set during composition so that routes reached by other means, such as the logout
            // handlers navigating to HOME, still highlight the right button.
            state.value = BottomNavButtons.HOME
        }
        composable(GeneralFlowRoutes.FAVORITES.route) {
            FirebaseAnalytics.getInstance(context).logEvent("open_favorites_screen", null)

            FavoritesScreen(
                modifier = Modifier
                    .fillMaxSize(),
                onLogout = onLogout,
                navigate = navigate
            )

            state.value = BottomNavButtons.FAVORITES
        }
        composable(GeneralFlowRoutes.ADD_ADS.route) {
            FirebaseAnalytics.getInstance(context).logEvent("open_add_ad_screen", null)

            MyAdvertisementsScreen(
                modifier = Modifier
                    .fillMaxSize(),
                navigateToAddAds = navigate,
                onLogout = onLogout
            )

            // The ADD_ADS route corresponds to the ADD_REALTY button; the two names differ, so
            // change them together.
            state.value = BottomNavButtons.ADD_REALTY
        }
        composable(GeneralFlowRoutes.MESSAGES.route) {
            FirebaseAnalytics.getInstance(context).logEvent("open_messages_screen", null)

            MessagesScreen(
                modifier = Modifier
                    .fillMaxSize(),
                onLogout = onLogout,
                navigate = navigate
            )

            state.value = BottomNavButtons.MESSAGES
        }
        composable(GeneralFlowRoutes.PROFILE.route) {
            FirebaseAnalytics.getInstance(context).logEvent("open_profile_screen", null)

            // Here onLogout only returns to HOME, while the outer onLogout is passed as logout.
            ProfileScreen(
                modifier = Modifier
                    .fillMaxSize(),
                onLogout = {
                    navController.navigate(GeneralFlowRoutes.HOME.route)
                },
                navigate = navigate,
                logout = onLogout
            )

            state.value = BottomNavButtons.PROFILE
        }
    }
}
