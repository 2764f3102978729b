/*
 * Opens a chat from an ad's details screen. It logs a Firebase Analytics event and an app metric,
 * then navigates to the chat route with the ad id appended.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import me.bali.home.domain.helpers.MetricsHelper
import me.bali.home.presentation.navigation.routes.MainFlowRoutes

internal class OpenChatFromDetails(
	private val context: Context,
	private val navigate: (String) -> Unit
): (Int) -> Unit {

	override fun invoke(adId: Int) {
		// Any exception in these steps is caught and dropped, and the steps after the failing one
		// do not run.
		runCatching {
			FirebaseAnalytics.getInstance(context).logEvent("open_chat_from_details_screen", null)

			MetricsHelper.Analytics.openChatFromAdDetail()

			// For ad id 42, the route is the CHAT route followed by "/42".
			navigate(MainFlowRoutes.CHAT.route+"/${adId}")
		}
	}
}
