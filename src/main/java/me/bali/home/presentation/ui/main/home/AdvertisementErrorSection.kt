package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow

/**
 * The no-connection placeholder shown in place of the home list; it sits in a lazy list so the
 * pull to refresh still works.
 */
@Composable
fun AdvertisementErrorSection(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 100.dp),
        contentAlignment = Alignment.Center
    ) {
        PlaceholderWithTextBelow(
            image = painterResource(id = R.drawable.ic_connection_error),
            text = stringResource(id = R.string.check_your_internet_connection)
        )
    }
}
