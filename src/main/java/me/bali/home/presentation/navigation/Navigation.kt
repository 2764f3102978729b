package me.bali.home.presentation.navigation

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.filterNotNull
import me.bali.home.common.constants.Patterns
import me.bali.home.domain.helpers.AppNavigator
import me.bali.home.presentation.navigation.main.MainGraph
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import java.util.regex.Pattern

@Composable
fun Navigation(
    intent: MutableState<Intent?>,
) {
    // With no intent or no data, no link matches and the start stays SPLASH.
    val (route, _, _) = deepLink(intent.value)

    val navHostController = rememberNavController()
    AppNavigator.init(navController = navHostController)

    NavHost(navController = navHostController, startDestination = route) {
        MainGraph.get(
            builder = this,
            navHostController = navHostController
        ) {
            navHostController.navigate(route = AuthGraph.route)
        }
        SplashScreen.get(navGraphBuilder = this) {
            navHostController.navigate(route = MainGraph.route) {
                // Removing the splash entry keeps back navigation from returning to it.
                popUpToInclusive(SplashScreen.route)
            }
        }
        AuthGraph.get(
            builder = this,
            navHostController = navHostController
        ) {
            navHostController.navigate(route = MainGraph.route) {
                popUpToInclusive(AuthGraph.route)
            }
        }
    }

    // Keyed on Unit, so it starts only once. Each non-null intent value triggers navigation with
    // that intent's ids (a link delivered later through onNewIntent included), and chatId wins
    // over adsId.
    LaunchedEffect(Unit) {
        snapshotFlow { intent.value }
            .filterNotNull()
            .collect {
                val (_, chatId, adsId) = deepLink(it)
                if (chatId != null) {
                    MainGraph.onChatId(navHostController, chatId)
                } else if (adsId != null) {
                    MainGraph.onAdsId(navHostController, adsId)
                }
            }
    }
}

/**
 * The start route, chat id and ad id for a launch Intent: a link (balihome://chat/{id},
 * balihome://ad/{id}, https://…/realty/view/{id}) starts at GENERAL, anything else at SPLASH with
 * both ids null.
 */
private fun deepLink(intent: Intent?): Triple<String, Int?, Int?> {
    var route = MainFlowRoutes.SPLASH.route
    var chatId: Int? = null
    var adsId: Int? = null

    val uri = intent?.data?.path ?: ""

    // Pattern.matches must match the whole path, so "/realty/view/42" qualifies and yields adsId
    // 42. A non-numeric last segment leaves adsId null, but the start is still GENERAL.
    if(Pattern.matches(Patterns.adsDeepLink, uri)){
        adsId = intent?.data?.lastPathSegment?.toIntOrNull()
        route = MainFlowRoutes.GENERAL.route
    } else if(intent?.data?.host == "chat"){
        chatId = intent.data?.lastPathSegment?.toIntOrNull()
        route = MainFlowRoutes.GENERAL.route
    } else if(intent?.data?.host == "ad"){
        adsId = intent.data?.lastPathSegment?.toIntOrNull()
        route = MainFlowRoutes.GENERAL.route
    }
    return Triple(route, chatId, adsId)
}

/**
 * True when this launch Intent is a deep link, so the app starts at GENERAL and skips the splash.
 */
internal fun isDeepLinkStart(intent: Intent?): Boolean =
    deepLink(intent).first != MainFlowRoutes.SPLASH.route

/**
 * Pops every entry above route, and route itself.
 */
fun NavOptionsBuilder.popUpToInclusive(route: String) {
    popUpTo(route) {
        inclusive = true
    }
}
