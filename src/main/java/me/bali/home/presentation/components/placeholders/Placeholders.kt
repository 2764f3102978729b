/*
 * Shared Compose placeholders: a tinted icon centred over centred gray text, plus a preset of it
 * that reports a lost connection.
 */
package me.bali.home.presentation.components.placeholders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.medium15GrayAE

/**
 * Lays out the icon and text in one column starting at the top; the caller's modifier applies to
 * the column, not to its children.
 */
@Composable
fun PlaceholderWithTextBelow(
    modifier: Modifier = Modifier,
    image: Painter,
    text: String,
    iconColor: Color = blue4A,
    textTopPadding: Dp = 25.dp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so screen readers skip the icon and announce only the text.
        Icon(
            painter = image,
            contentDescription = null,
            tint = iconColor,
        )
        // The gap between icon and text comes from textTopPadding, 25 dp unless overridden.
        Text(
            text = text,
            modifier = Modifier.padding(top = textTopPadding),
            textAlign = TextAlign.Center,
            style = medium15GrayAE
        )
    }
}

/**
 * Shown in place of data that could not be loaded for lack of a connection.
 */
@Composable
fun EmptyApiDataStatus(modifier: Modifier = Modifier) {
    // The caller's modifier is extended, so its own settings come before full width and the 100 dp
    // top padding.
    PlaceholderWithTextBelow(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 100.dp),
        image = painterResource(id = R.drawable.ic_connection_error),
        text = stringResource(id = R.string.check_your_internet_connection)
    )
}
