package me.bali.home.presentation.ui.main.payments.transactions

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.components.placeholders.EmptyApiDataStatus
import me.bali.home.presentation.theme.bold22Black

/**
 * Shared lambdas of the transactions list, held in an object so every caller reuses the same
 * instance.
 */
object TransactionsScreenSlots {
    // The fixed header under the category buttons
    internal val historyHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.history),
            modifier = Modifier.padding(top = 25.dp),
            style = bold22Black
        )
    }
}

/**
 * Shown instead of the list when the history could not be loaded for lack of a connection.
 */
@Composable
fun EmptyTransactionsView() {
    EmptyApiDataStatus()
}
