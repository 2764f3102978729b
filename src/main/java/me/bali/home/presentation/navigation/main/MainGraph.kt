/*
 * Adds every signed-in destination straight onto the given builder: the tabs screen, single
 * screens whose arguments travel as path segments or query parameters, and one nested upsert_ads
 * graph for creating or editing an ad. Back and navigation callbacks handed to screens are built
 * from navHostController, mostly through the small Navigate* helpers, once per get call or per
 * destination. The upsert steps share one AddAdsViewModel and read the ad id from the nested
 * graph's own back-stack entry, found by the same route pattern the graph is declared with, so
 * that pattern string has to stay identical wherever it appears.
 */
package me.bali.home.presentation.navigation.main

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import coil.compose.rememberAsyncImagePainter
import me.bali.home.presentation.navigation.Screen
import me.bali.home.presentation.navigation.popUpToInclusive
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.navigation.routes.UpsertAdsFlowRoutes
import me.bali.home.presentation.navigation.sharedViewModel
import me.bali.home.presentation.ui.main.add_advertisement.AddAdsScreen
import me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel
import me.bali.home.presentation.ui.main.add_advertisement.add_description.AddDescriptionScreen
import me.bali.home.presentation.ui.main.add_advertisement.add_photos.AddPhotosScreen
import me.bali.home.presentation.ui.main.add_advertisement.choose_category.ChooseCategoryScreen
import me.bali.home.presentation.ui.main.add_advertisement.choose_parameters.ChooseParametersScreen
import me.bali.home.presentation.ui.main.add_advertisement.select_location.SelectLocationScreen
import me.bali.home.presentation.ui.main.chat.ChatScreen
import me.bali.home.presentation.ui.main.contacts.ContactsScreen
import me.bali.home.presentation.ui.main.general.GeneralScreen as GeneralTabsScreen
import me.bali.home.presentation.ui.main.home.advertisement_details.AdvertisementDetailsScreen
import me.bali.home.presentation.ui.main.my_advertisement_details.MyAdvertisementDetailsScreen
import me.bali.home.presentation.ui.main.payments.payment.PaymentScreen
import me.bali.home.presentation.ui.main.payments.promotion.PromoteScreen
import me.bali.home.presentation.ui.main.payments.top_up.TopUpScreen
import me.bali.home.presentation.ui.main.payments.transactions.TransactionsScreen
import me.bali.home.presentation.ui.main.photo_preview.PhotoPreviewScreen
import me.bali.home.presentation.ui.main.profile.properties.ProfilePropertiesScreen
import me.bali.home.presentation.ui.main.search.SearchScreen
import me.bali.home.presentation.ui.main.subscriptions.SubscriptionScreen
import me.bali.home.presentation.ui.main.webview.WebViewScreen

/**
 * The signed-in app: the tabs screen (general) and every screen opened from it. Its route is the
 * tabs screen's, so a deep link can start there directly.
 */
object MainGraph : Screen(MainFlowRoutes.GENERAL.route) {

    /**
     * Shares its route with MainGraph, and since it is added straight to builder rather than as a
     * nested graph, navigating to either route opens the same tabs composable.
     */
    object GeneralScreen : Screen(MainFlowRoutes.GENERAL.route)

    /**
     * Argument keys; each appears both inside a route pattern's braces and in the matching bundle
     * lookup, so one constant keeps the two in step.
     */
    private const val ID = "id"
    private const val CONVERSATION_ID = "conversationId"
    private const val ADVERTISEMENT_ID = "advertisementId"
    private const val IS_MINE = "isMine"
    private const val URI = "uri"
    private const val START_POSITION = "startPosition"
    private const val URL = "url"

    /**
     * onLogout is passed on to the tabs, the public ad details and the subscriptions screens; no
     * other destination here receives it.
     */
    fun get(builder: NavGraphBuilder, navHostController: NavHostController, onLogout: () -> Unit) {
        val navigateToRoute = NavigateToRoute(navHostController)
        // navigateToRoute takes a route and a second, nullable value; navigate fixes that value to
        // null for screens that only hand over a route.
        val navigate: (String) -> Unit = { route -> navigateToRoute(route, null) }
        // One web-view opener is shared by the promote, payment and top-up screens.
        val openWebView = NavigateToWebView(navHostController)

        builder.composable(GeneralScreen.route) {
            GeneralTabsScreen(modifier = Modifier.fillMaxSize(), onLogout = onLogout, navigate = navigate)
        }
        // conversationId is a path segment typed as Int; the -1 fallback applies only when the
        // entry has no arguments bundle at all.
        builder.composable(
            route = "${MainFlowRoutes.CHAT.route}/{$CONVERSATION_ID}",
            arguments = listOf(navArgument(CONVERSATION_ID) { type = NavType.IntType })
        ) { entry ->
            ChatScreen(
                modifier = Modifier.fillMaxSize(),
                onBackButtonClick = NavigateUp(navHostController),
                conversationId = entry.arguments?.getInt(CONVERSATION_ID) ?: -1,
                onAdvertisementClicked = NavigateToAdvertisementDetailsById(navHostController)
            )
        }
        // Both values are optional query parameters with defaults, so the bare
        // ADVERTISEMENT_DETAILS route opens with id -1 and isMine false, which selects the public
        // screen.
        builder.composable(
            route = "${MainFlowRoutes.ADVERTISEMENT_DETAILS.route}?$ADVERTISEMENT_ID={$ADVERTISEMENT_ID}&$IS_MINE={$IS_MINE}",
            arguments = listOf(
                navArgument(ADVERTISEMENT_ID) { type = NavType.IntType; defaultValue = -1 },
                navArgument(IS_MINE) { type = NavType.BoolType; defaultValue = false }
            )
        ) { entry ->
            val advertisementId = entry.arguments?.getInt(ADVERTISEMENT_ID) ?: -1
            // Only an explicit isMine=true shows the owner's screen, which gets navigateToRoute
            // with its second value; the public screen gets navigate and onLogout instead.
            if (entry.arguments?.getBoolean(IS_MINE) == true) {
                MyAdvertisementDetailsScreen(
                    modifier = Modifier.fillMaxSize(),
                    advertisementId = advertisementId,
                    onBackPressed = NavigateUp(navHostController),
                    navigate = navigateToRoute
                )
            } else {
                AdvertisementDetailsScreen(
                    modifier = Modifier.fillMaxSize(),
                    advertisementId = advertisementId,
                    onLogout = onLogout,
                    onBackPressed = NavigateUp(navHostController),
                    navigate = navigate
                )
            }
        }
        // uri may be null and startPosition defaults to 0, so the base PHOTO_PREVIEW route alone
        // is a valid target.
        builder.composable(
            route = "${MainFlowRoutes.PHOTO_PREVIEW.route}?$URI={$URI}&$START_POSITION={$START_POSITION}",
            arguments = listOf(
                navArgument(URI) { type = NavType.StringType; nullable = true },
                navArgument(START_POSITION) { type = NavType.IntType; defaultValue = 0 }
            )
        ) { entry ->
            // The uri argument carries every photo URL, joined with "?".
            val urls = entry.arguments?.getString(URI).orEmpty().split("?").filter { it.isNotBlank() }
            // One painter is remembered per URL, in order; for example a uri of "a??b" splits into
            // a, an empty piece and b, the blank is dropped and two painters result, while a
            // missing uri gives none.
            PhotoPreviewScreen(
                painters = urls.map { rememberAsyncImagePainter(it) },
                modifier = Modifier.fillMaxSize(),
                backgroundColor = Color.Black,
                startPosition = entry.arguments?.getInt(START_POSITION) ?: 0,
                onBackClicked = NavigateUp(navHostController)
            )
        }
        // The nested graph's route carries an optional id query parameter and starts at
        // CHOOSE_CATEGORY; its back-stack entry is where upsertId later reads the id from.
        builder.navigation(
            startDestination = UpsertAdsFlowRoutes.CHOOSE_CATEGORY.route,
            route = "${MainFlowRoutes.UPSERT_ADS.route}?$ID={$ID}",
            arguments = listOf(navArgument(ID) { type = NavType.StringType; nullable = true })
        ) {
            upsertAdsSteps(this, navHostController)
        }
        // The ad id is an optional query parameter defaulting to -1, unlike PAY below, which takes
        // its id as a required path segment.
        builder.composable(
            route = "${MainFlowRoutes.PROMOTE.route}?$ADVERTISEMENT_ID={$ADVERTISEMENT_ID}",
            arguments = listOf(navArgument(ADVERTISEMENT_ID) { type = NavType.IntType; defaultValue = -1 })
        ) { entry ->
            PromoteScreen(
                modifier = Modifier.fillMaxSize(),
                adId = entry.arguments?.getInt(ADVERTISEMENT_ID) ?: -1,
                onBackClicked = NavigateUp(navHostController),
                openWebView = openWebView
            )
        }
        builder.composable(
            route = "${MainFlowRoutes.PAY.route}/{$ID}",
            arguments = listOf(navArgument(ID) { type = NavType.IntType })
        ) { entry ->
            PaymentScreen(
                modifier = Modifier.fillMaxSize(),
                adId = entry.arguments?.getInt(ID) ?: -1,
                onBackPressed = NavigateUp(navHostController),
                openWebView = openWebView
            )
        }
        // The url is one path segment and goes through Uri.decode, so a percent-encoded address
        // arrives whole; a missing value becomes an empty string before decoding.
        builder.composable(
            route = "${MainFlowRoutes.WebView.route}/{$URL}",
            arguments = listOf(navArgument(URL) { type = NavType.StringType })
        ) { entry ->
            WebViewScreen(
                modifier = Modifier.fillMaxSize(),
                url = Uri.decode(entry.arguments?.getString(URL).orEmpty()),
                onBackPressed = NavigateUp(navHostController)
            )
        }
        builder.composable(MainFlowRoutes.SUBSCRIPTIONS.route) {
            SubscriptionScreen(
                modifier = Modifier.fillMaxSize(),
                onBackPressed = NavigateUp(navHostController),
                onLogout = onLogout
            )
        }
        // From here down, back is an inline lambda rather than the NavigateUp helper; both call
        // navigateUp and discard its Boolean result.
        builder.composable(MainFlowRoutes.PROFILE_PROPERTIES.route) {
            ProfilePropertiesScreen(modifier = Modifier.fillMaxSize(), onBackButtonClick = { navHostController.navigateUp() })
        }
        builder.composable(MainFlowRoutes.TOP_UP.route) {
            TopUpScreen(
                modifier = Modifier.fillMaxSize(),
                onBackPressed = { navHostController.navigateUp() },
                openWebView = openWebView
            )
        }
        builder.composable(MainFlowRoutes.TRANSACTIONS.route) {
            TransactionsScreen(modifier = Modifier.fillMaxSize(), onBackPress = { navHostController.navigateUp() })
        }
        // Search opens ads through NavigateToAdvertisementDetails, the same helper onAdsId uses.
        builder.composable(MainFlowRoutes.SEARCH.route) {
            SearchScreen(
                modifier = Modifier.fillMaxSize(),
                onBackPressed = { navHostController.navigateUp() },
                onOpenAdsClick = NavigateToAdvertisementDetails(navHostController)
            )
        }
        builder.composable(MainFlowRoutes.CONTACTS.route) {
            ContactsScreen(modifier = Modifier.fillMaxSize(), onBackPressed = { navHostController.navigateUp() })
        }
    }

    /**
     * The add/edit steps share one AddAdsViewModel, held by the upsert_ads graph's entry. A new ad
     * starts at the category choice; an edit (id given) goes straight to the checklist.
     */
    private fun upsertAdsSteps(builder: NavGraphBuilder, navHostController: NavHostController) {
        // Built once per graph registration and shared by the callbacks of every step.
        val navigateToRoute = NavigateToRoute(navHostController)
        val navigateUp: () -> Unit = { navHostController.navigateUp() }
        // On an edit no category list is drawn; the step only navigates on to MAIN_SCREEN, whose
        // back action pops the whole upsert graph either way.
        builder.composable(UpsertAdsFlowRoutes.CHOOSE_CATEGORY.route) { entry ->
            if (entry.upsertId(navHostController) != null) {
                // Navigation runs in an effect rather than during composition; keyed on Unit it
                // fires once while this step stays composed, not on every recomposition.
                LaunchedEffect(Unit) {
                    navHostController.navigate(UpsertAdsFlowRoutes.MAIN_SCREEN.route) {
                        popUpToInclusive(UpsertAdsFlowRoutes.CHOOSE_CATEGORY.route)
                    }
                }
            } else {
                // For a new ad, picking a category pushes MAIN_SCREEN on top, leaving this step
                // beneath it on the stack.
                ChooseCategoryScreen(
                    modifier = Modifier.fillMaxSize(),
                    model = entry.sharedViewModel<AddAdsViewModel>(navHostController),
                    onBackButtonClicked = navigateUp,
                    onCategorySelected = { navHostController.navigate(UpsertAdsFlowRoutes.MAIN_SCREEN.route) }
                )
            }
        }
        // Back here pops the whole upsert_ads graph inclusively by its route pattern, so it leaves
        // the flow in one step rather than returning to the category choice; the id is read from
        // the graph entry each time this composes.
        builder.composable(UpsertAdsFlowRoutes.MAIN_SCREEN.route) { entry ->
            AddAdsScreen(
                modifier = Modifier.fillMaxSize(),
                viewModel = entry.sharedViewModel<AddAdsViewModel>(navHostController),
                id = entry.upsertId(navHostController),
                onBackButtonClicked = {
                    navHostController.popBackStack(MainFlowRoutes.UPSERT_ADS.route + "?$ID={$ID}", inclusive = true)
                },
                navigate = navigateToRoute
            )
        }
        // This and the steps below take the same shared AddAdsViewModel as the category and
        // checklist steps, so values set in one are seen in the others, and each returns with
        // navigateUp.
        builder.composable(UpsertAdsFlowRoutes.CHOOSE_PARAMETERS.route) { entry ->
            ChooseParametersScreen(
                modifier = Modifier.fillMaxSize(),
                model = entry.sharedViewModel<AddAdsViewModel>(navHostController),
                onBackButtonClicked = navigateUp
            )
        }
        // Each photo click builds a NavigateToPhotoPreview and opens the preview for that single
        // url at start position 0.
        builder.composable(UpsertAdsFlowRoutes.UPSERT_PHOTO.route) { entry ->
            AddPhotosScreen(
                modifier = Modifier.fillMaxSize(),
                model = entry.sharedViewModel<AddAdsViewModel>(navHostController),
                onBackPressed = navigateUp,
                onPhotoClick = { url -> NavigateToPhotoPreview(navHostController)(url, 0) }
            )
        }
        builder.composable(UpsertAdsFlowRoutes.UPSERT_DESCRIPTION.route) { entry ->
            AddDescriptionScreen(
                modifier = Modifier.fillMaxSize(),
                model = entry.sharedViewModel<AddAdsViewModel>(navHostController),
                onBackButtonClicked = navigateUp
            )
        }
        builder.composable(UpsertAdsFlowRoutes.SELECT_LOCATION.route) { entry ->
            SelectLocationScreen(
                modifier = Modifier.fillMaxSize(),
                model = entry.sharedViewModel<AddAdsViewModel>(navHostController),
                onBackButtonClicked = navigateUp
            )
        }
    }

    /**
     * The ad id of an edit, from the upsert_ads graph's arguments; null for a new ad, and while a
     * step is leaving after the graph was popped.
     */
    private fun androidx.navigation.NavBackStackEntry.upsertId(navController: NavController): Int? =
        runCatching { navController.getBackStackEntry(MainFlowRoutes.UPSERT_ADS.route + "?$ID={$ID}") }
            .getOrNull()?.arguments?.getString(ID)?.toIntOrNull()

    /**
     * Builds the CHAT/<id> path that the chat destination above declares, so chatId lands in
     * conversationId.
     */
    fun onChatId(navController: NavController, chatId: Int) {
        navController.navigate("${MainFlowRoutes.CHAT.route}/$chatId")
    }

    /**
     * Opens ad details through the same helper as search, passing false as the second value.
     */
    fun onAdsId(navController: NavController, adsId: Int) {
        NavigateToAdvertisementDetails(navController)(adsId, false)
    }
}
