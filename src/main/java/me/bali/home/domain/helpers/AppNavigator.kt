/*
 * Sends the app to the auth route through a NavController kept in one shared instance, which init
 * stores and get returns.
 */
package me.bali.home.domain.helpers

import androidx.navigation.NavController
import javax.inject.Singleton
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

/*
 from view to navigation
 */
@Singleton
class AppNavigator(private val navController: NavController) {

    fun navigateToLogin(){
        navController.navigate(route = MainFlowRoutes.AUTH.route)
    }

    companion object {
        private var instance: AppNavigator? = null
        /**
         * Each call replaces the earlier instance and its controller.
         */
        fun init(navController: NavController) {
            instance =  AppNavigator(navController = navController)
        }
        /**
         * Calling get before any init throws IllegalStateException via error.
         */
        fun get(): AppNavigator = instance ?: error("Navigator has not been initialized")
    }
}
