/*
 * Fills the publish button's row with a white dot loader while isLoading is true, or with the
 * localized publish label otherwise.
 */
package me.bali.home.presentation.ui.main.add_advertisement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.bali.home.R
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.medium14White
import me.bali.home.presentation.theme.white

@Composable
fun RowScope.AddAdsScreenContentPublishButtonContent(
    isLoading: Boolean,
) {
    // Only one branch renders, so the label is absent for as long as loading lasts.
    if (isLoading) {
        DotLoader(color = white)
    } else {
        Text(
            text = stringResource(R.string.publish),
            style = medium14White,
        )
    }
}
