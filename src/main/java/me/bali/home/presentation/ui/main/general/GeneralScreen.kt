/*
 * A tabbed main screen: a modal navigation drawer wraps a scaffold that holds a bottom bar and a
 * nested NavHost with five tab destinations. GeneralScreen owns the nav controller and the
 * selected-tab state. Each destination in GeneralScreenContent writes its own tab back into that
 * state, so the bar follows whatever navigation actually happened. The drawer's actions and the
 * feedback and delete dialogs run through ProfileViewModel, and its success states send the tabs
 * back to home. The navigate and onLogout callbacks are handed through to the outer app
 * navigation.
 */
package me.bali.home.presentation.ui.main.general

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.analytics.FirebaseAnalytics
import me.bali.home.R
import me.bali.home.presentation.components.dialogs.FeedbackDialog
import me.bali.home.presentation.components.dialogs.ReusableDeleteDialog
import me.bali.home.presentation.navigation.isDeepLinkStart
import me.bali.home.presentation.navigation.routes.GeneralFlowRoutes
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.theme.whiteFa
import me.bali.home.presentation.ui.main.favorites.FavoritesScreen
import me.bali.home.presentation.ui.main.general.components.BottomNavBar
import me.bali.home.presentation.ui.main.general.components.MainDrawerContent
import me.bali.home.presentation.ui.main.general.constants.BottomNavButtons
import me.bali.home.presentation.ui.main.home.HomeScreen
import me.bali.home.presentation.ui.main.messages.MessagesScreen
import me.bali.home.presentation.ui.main.my_ads.MyAdvertisementsScreen
import me.bali.home.presentation.ui.main.profile.ProfileScreen
import me.bali.home.presentation.ui.main.profile.ProfileViewModel
import me.bali.home.presentation.ui.splash.SplashViewModel

@Composable
fun GeneralScreen(
    modifier: Modifier = Modifier,
    model: GeneralViewModel = hiltViewModel(),
    onLogout: () -> Unit,
    navigate: (String) -> Unit,
) {
    val navController = rememberNavController()
    // Saveable, so the highlighted tab survives a configuration change. The bar only reads it, and
    // the tab destinations are the ones that set it.
    var selectedState = rememberSaveable { mutableStateOf(BottomNavButtons.HOME) }
    // The cast to Activity is needed for the intent check and for finish() in the back handler.
    // Kotlin's as throws if the context is not an Activity.
    val context = LocalContext.current as Activity

    // The drawer's sign-in/logout, feedback and account deletion go through the profile view model.
    val profileModel: ProfileViewModel = hiltViewModel()
    // The drawer starts closed. Its currentValue is the key that re-reads the sign-in flag below.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Read again whenever the drawer opens or closes, so it follows a sign-in or logout.
    val isLoggedIn = remember(drawerState.currentValue) { profileModel.isSignedIn() }
    // Both dialog flags are saveable, so an open dialog stays open across rotation.
    val showFeedbackDialog = rememberSaveable { mutableStateOf(false) }
    val showDeleteProfileDialog = rememberSaveable { mutableStateOf(false) }

    // The unread badge: asked once when the tabs screen opens; MQTT keeps the counter current.
    LaunchedEffect(Unit) { model.getUnread() }

    // A start at a deep link skips the splash: its view model still connects MQTT (signed in) and
    // loads the concepts' cities when ConfigHelper has none.
    if (isDeepLinkStart(context.intent)) hiltViewModel<SplashViewModel>()

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = white) {
                MainDrawerContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(25.dp),
                    state = drawerState,
                    isLoggedIn = isLoggedIn,
                    generalNavController = navController,
                    navigate = navigate,
                    onSignInClick = {
                        if (isLoggedIn) profileModel.logout() else {
                            // The guest branch first resets the tab graph to HOME and then hands
                            // off to the outer onLogout. That way, returning from sign-in lands on
                            // the home tab.
                            navController.navigate(GeneralFlowRoutes.HOME.route)
                            onLogout()
                        }
                    },
                    onFeedbackClick = { showFeedbackDialog.value = true },
                    onProfileDeleteClick = { showDeleteProfileDialog.value = true }
                )
            }
        }
    ) {
    // The Scaffold sits inside the drawer's content slot, so the drawer slides over both the
    // bottom bar and the tab content.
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
                            // Tapping the tab that is already selected does nothing. runCatching
                            // swallows any exception from navigate, so a failed route leaves the
                            // bar unchanged instead of crashing. The highlight only moves once the
                            // destination composes and sets the state.
                            navController.navigate(button.route)
                        }
                },
                unreadCount = model.unreadCount.value
            )
        },
        content = { paddingValues ->
            BackHandler {
                // Back on any tab closes the activity instead of popping earlier tabs off the
                // nested back stack.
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

    // Reading value here subscribes GeneralScreen to the feedback state. The dialog's spinner and
    // the effect below then follow each change.
    val feedbackState = profileModel.sendFeedbackState.value
    FeedbackDialog(
        visible = showFeedbackDialog.value,
        onDismiss = { showFeedbackDialog.value = false },
        onSendClick = { profileModel.sendFeedback(it) },
        isLoading = feedbackState.isLoading
    )
    // Resolved during composition, because stringResource cannot be called inside the coroutine of
    // LaunchedEffect.
    val errorText = stringResource(R.string.error_msg)
    // Keyed on both flags, so the effect relaunches whenever a send succeeds or fails. Clearing
    // the state changes the keys again, but that run matches neither branch and does nothing.
    LaunchedEffect(feedbackState.isSuccess, feedbackState.error) {
        if (feedbackState.isSuccess) {
            showFeedbackDialog.value = false
            // The server's reply is toasted only when both the response and its message are
            // non-null. The dialog closes either way.
            profileModel.feedbackResponse?.message?.let {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
            profileModel.clearSendFeedbackState()
        } else if (feedbackState.error != null) {
            // Failures show a generic error string, not the error's own text, and the dialog stays
            // open for another try.
            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
            profileModel.clearSendFeedbackState()
        }
    }

    // Confirming the dialog closes it before deleteProfile starts. The outcome is handled by the
    // success check below.
    if (showDeleteProfileDialog.value) {
        ReusableDeleteDialog(
            onDismiss = { showDeleteProfileDialog.value = false },
            onDeleteClicked = {
                showDeleteProfileDialog.value = false
                profileModel.deleteProfile()
            },
            titleTextRes = R.string.are_you_sure_delete_profile
        )
    }

    // After a logout or an account deletion from the drawer, the tabs go back to home as a guest.
    if (profileModel.logoutStates.value.isSuccess || profileModel.deleteProfileState.value.isSuccess) {
        // This effect enters composition only while a success flag is true. Clearing both states
        // turns the condition false and removes the effect, so the next success adds it again and
        // the Unit key still fires once per event.
        LaunchedEffect(Unit) {
            profileModel.clearLogoutStates()
            profileModel.clearDeleteState()
            navController.navigate(GeneralFlowRoutes.HOME.route)
        }
    }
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

    // A separate nav graph for the tabs only. Routes outside it go through navigate to the outer
    // controller.
    NavHost(
        navController = navController,
        startDestination = GeneralFlowRoutes.HOME.route,
        modifier = modifier
    ) {
        composable(GeneralFlowRoutes.HOME.route) {
            // The event is logged in the destination's composable body, so it fires each time this
            // content composes, not once per visit.
            FirebaseAnalytics.getInstance(context).logEvent("open_home_screen", null)

            HomeScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = whiteFa),
                onLogout = onLogout,
                navigate = navigate
            )

            // Setting the selected tab from inside the destination keeps the bar in step with back
            // navigation and with code-driven moves to HOME. Examples are the logout reset and
            // openHomeScreen, which never pass through the bar's onClick.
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
        // The ADD_ADS route shows the user's own advertisements list.
        composable(GeneralFlowRoutes.ADD_ADS.route) {
            FirebaseAnalytics.getInstance(context).logEvent("open_add_ad_screen", null)

            MyAdvertisementsScreen(
                modifier = Modifier
                    .fillMaxSize(),
                navigate = navigate,
                onLogout = onLogout
            )

            // The ADD_ADS route maps to the ADD_REALTY button, so the names of the route and the
            // button differ on purpose.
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

            // Opening this tab does not clear the unread badge here. The count comes only from the
            // view model's unreadCount.
            state.value = BottomNavButtons.MESSAGES
        }
        composable(GeneralFlowRoutes.PROFILE.route) {
            FirebaseAnalytics.getInstance(context).logEvent("open_profile_screen", null)

            // openHomeScreen only returns to HOME (after a logout or a deletion), while the outer
            // onLogout, which leads to sign-in, is the guest's Login button.
            ProfileScreen(
                modifier = Modifier
                    .fillMaxSize(),
                openHomeScreen = {
                    navController.navigate(GeneralFlowRoutes.HOME.route)
                },
                navigate = navigate,
                onLogoutClicked = onLogout
            )

            // Like every other destination, this runs after ProfileScreen is composed and sets the
            // bar to PROFILE on each composition.
            state.value = BottomNavButtons.PROFILE
        }
    }
}
