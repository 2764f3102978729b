package me.bali.home.presentation.ui.main.general.constants

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import me.bali.home.R
import me.bali.home.presentation.navigation.routes.GeneralFlowRoutes

/**
 * The five tabs of the bottom bar, in their order, each with the route of the general NavHost it
 * opens.
 */
enum class BottomNavButtons(
    val route: String,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
) {
    HOME(GeneralFlowRoutes.HOME.route, R.drawable.ic_bottom_home, R.string.home),
    FAVORITES(GeneralFlowRoutes.FAVORITES.route, R.drawable.ic_favorites, R.string.favorites),
    ADD_REALTY(GeneralFlowRoutes.ADD_ADS.route, R.drawable.ic_add_realty, R.string.add_realty),
    MESSAGES(GeneralFlowRoutes.MESSAGES.route, R.drawable.ic_messages, R.string.messages),
    PROFILE(GeneralFlowRoutes.PROFILE.route, R.drawable.ic_bottom_profile, R.string.profile)
}
