/*
 * Fills a pay button's row with either a white dot loader or the localized pay label, chosen by
 * the loading flag.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.bali.home.R
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.medium14White
import me.bali.home.presentation.theme.white

/**
 * Content for the pay button's RowScope slot.
 */
@Composable
fun RowScope.PaymentMethodButtonContent(
    isLoading: Boolean
) {
    // While loading, the loader takes the label's place, so the button never shows both at once.
    if (isLoading) {
        DotLoader(color = white)
    } else {
        Text(
            text = stringResource(R.string.pay),
            style = medium14White
        )
    }
}
