/*
 * Holds a composable slot as a lambda value, rendering the localized amount caption in the medium
 * gray style, so it can fill a slot parameter.
 */
package me.bali.home.presentation.ui.main.payments.top_up

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.bali.home.R
import me.bali.home.presentation.theme.medium15GrayAE

object TopUpScreenSlots {
    internal val amountLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.amount),
            style = medium15GrayAE
        )
    }
}
