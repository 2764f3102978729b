/*
 * Renders a compact label showing the localized deleted text, centered and bold white, kept to one
 * line and cut with an ellipsis if too long.
 */
package me.bali.home.presentation.ui.main.messages.components.items

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.bold10White

/**
 * Typed as a ColumnScope extension lambda, so it runs only with a ColumnScope receiver, such as
 * inside a Column.
 */
internal val deletedChatBadge: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(R.string.deleted),
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp),
        style = bold10White,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
