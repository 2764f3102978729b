/*
 * Defines composable slot lambdas for the profile screen: a swipe-refresh indicator and a black
 * add-funds icon.
 */
package me.bali.home.presentation.ui.main.profile

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import me.bali.home.R
import me.bali.home.presentation.theme.blue2B

/**
 * Callers pass in the refresh state and trigger distance; this lambda fixes only the indicator
 * colour.
 */
internal val refreshIndicator: @Composable (state: SwipeRefreshState, trigger: Dp) -> Unit = { state, trigger ->
    SwipeRefreshIndicator(
        state = state,
        refreshTriggerDistance = trigger,
        contentColor = blue2B
    )
}

/**
 * The explicit black tint overrides the default content colour; with no content description, the
 * icon is decorative.
 */
internal val addFundsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_add_funds),
        contentDescription = null,
        tint = Color.Black
    )
}
