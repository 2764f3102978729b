/*
 * Draws a date heading for a transaction list: the date text in bold, a gap, then a thin
 * full-width divider beneath it. The caller's modifier sizes and places the column, while the
 * inner pieces use fresh modifiers.
 */
package me.bali.home.presentation.ui.main.payments.transactions.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.grayE9

@Composable
fun TransactionDateItem(
    modifier: Modifier,
    date: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = date,
            style = bold15Black
        )
        Spacer(modifier = Modifier.height(15.dp))
        // The divider fills the column's width, so its length follows whatever width the caller's
        // modifier gives.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            color = grayE9,
            thickness = 0.5.dp
        )
    }
}

/**
 * Preview renders the heading at full width with sample text.
 */
@Composable
@Preview
fun TransactionDateItemPreview() {
    TransactionDateItem(
        modifier = Modifier.fillMaxWidth(),
        date = "March"
    )
}
