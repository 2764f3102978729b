/*
 * Renders an advertisement's action-button label in white medium text inside a row, and picks the
 * text from the status.
 */
package me.bali.home.presentation.components.items

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.bali.home.R
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.theme.medium14White

@Composable
internal fun RowScope.ButtonTextContent(
    status: AdvertisementStatuses
) {
    // takeIf yields R.string.pay only for PAY_REQUIRED, and any other status falls through the
    // elvis to R.string.promote.
    Text(
        text = stringResource(R.string.pay
            .takeIf { status == AdvertisementStatuses.PAY_REQUIRED } ?: R.string.promote
        ),
        style = medium14White
    )
}
