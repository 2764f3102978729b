/*
 * Draws a two-button toggle between deposits and payments inside a lazy list item. Both buttons
 * read the shared categoryState on every recomposition to pick their fill and text colours, so one
 * write to that state repaints the pair. A click first writes the new category into the state and
 * only then reports its Int value through onCategoryChanged, so the parent sees the updated
 * selection. Clicking the button that is already selected changes nothing and fires no callback.
 */
package me.bali.home.presentation.ui.main.payments.transactions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.ui.main.payments.transactions.contsants.TransactionCategories

/**
 * Renders the row of deposits/payments category buttons.
 * Selection lives in the caller-supplied MutableState, so the caller sees every change;
 * onCategoryChanged receives the Int value of the chosen TransactionCategories.
 */
@Composable
fun LazyItemScope.CategoryButtonsRowItem(
    categoryState: MutableState<TransactionCategories>,
    onCategoryChanged: (Int) -> Unit
) {
    // Puts 20dp of vertical space ahead of the button row within this list item.
    Spacer(modifier = Modifier.height(20.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This inner row supplies the RowScope that Modifier.weight needs on the two buttons.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f on both buttons splits the row's width equally between them after the 5dp
            // spacer is taken out.
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = {
                    if (categoryState.value != TransactionCategories.DEPOSITS) {
                        // This is reached only when the selection actually changes, so tapping
                        // Deposits again while it is selected never calls onCategoryChanged.
                        categoryState.value = TransactionCategories.DEPOSITS
                        // passing the value to the parent composable function
                        onCategoryChanged(categoryState.value.value)
                    }
                },
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(0.dp, Color.Transparent),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = if (categoryState.value == TransactionCategories.DEPOSITS) blue2B else grayF0),
            ) {
                // The label colour follows the container choice: white on the blue2B fill of the
                // selected button, black on the grayF0 fill otherwise.
                Text(
                    text = stringResource(id = R.string.deposits),
                    style = medium14Black,
                    color = if (categoryState.value == TransactionCategories.DEPOSITS) white else black
                )
            }
            Spacer(modifier = Modifier.width(5.dp))
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = {
                    if (categoryState.value != TransactionCategories.PAYMENTS) {
                        // This uses the same guard as the deposits button. After this write,
                        // categoryState.value.value yields the Int of PAYMENTS, which is what the
                        // parent receives.
                        categoryState.value = TransactionCategories.PAYMENTS

                        // passing the value to the parent composable function
                        onCategoryChanged(categoryState.value.value)
                    }
                },
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(0.dp, Color.Transparent),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = if (categoryState.value == TransactionCategories.PAYMENTS) blue2B else grayF0),
            ) {
                // The label colour follows the same selected and unselected rule as the deposits
                // label.
                Text(
                    text = stringResource(id = R.string.payments),
                    style = medium14Black,
                    color = if (categoryState.value == TransactionCategories.PAYMENTS) white else black
                )
            }
        }
    }
}
