/*
 * Renders the content of a row: a three-dot white loader while isLoading is true, otherwise the
 * localized send string.
 */
package me.bali.home.presentation.components.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import me.bali.home.R
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.medium14White
import me.bali.home.presentation.theme.white

/**
 * The RowScope receiver goes unused here.
 */
@Composable
fun RowScope.FeedbackDialogButtonContent(isLoading: Boolean) {
    // Exactly one branch is emitted per composition, so the content swaps in place whenever
    // isLoading changes.
    if (isLoading) {
        DotLoader(dotsCount = 3, color = white)
    } else {
        Text(
            text = stringResource(id = R.string.send),
            style = medium14White
        )
    }
}
