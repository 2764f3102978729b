package me.bali.home.presentation.ui.main.favorites

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import me.bali.home.R
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow

/**
 * The no-connection placeholder, centred in the space the caller gives it.
 */
@Composable
fun NoInternetItem(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        PlaceholderWithTextBelow(
            image = painterResource(id = R.drawable.ic_connection_error),
            text = stringResource(id = R.string.check_your_internet_connection)
        )
    }
}
