/*
 * Renders one sort option's label by resolving the string resource held by the given sort type and
 * drawing it in the medium black style.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.ui.main.home.constans.SortTypes

@Composable
fun RowScope.SortTypeItemContent(
    sortType: SortTypes
) {
    Text(
        text = stringResource(sortType.text),
        style = medium14Black
    )
}
