package me.bali.home.presentation.ui.main.my_advertisement_details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow

/**
 * Shown in place of the details when they could not be fetched for want of a connection.
 */
@Composable
internal fun EmptyApiDataStatus(modifier: Modifier = Modifier) {
    PlaceholderWithTextBelow(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 100.dp),
        image = painterResource(R.drawable.ic_connection_error),
        text = stringResource(id = R.string.check_your_internet_connection)
    )
}
