/*
 * Lets the user type or pick a deposit amount and, if it meets the minimum, asks the view model to
 * create an invoice, then opens the returned URL in a web view. TopUpScreen reads the invoice
 * state from the view model, shows a toast on error, and passes the state and a click callback
 * down to TopUpScreenContent. TopUpScreenContent keeps the amount text and the error-text flag as
 * its own local state. The preset buttons and the text field read and write the same amount text,
 * so typing a matching number also highlights a preset.
 */
package me.bali.home.presentation.ui.main.payments.top_up

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.net.URLEncoder
import me.bali.home.R
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.components.buttons.ToggleButton
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.medium12RedFF
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14White
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.ui.main.payments.promotion.states.InvoiceState

/**
 * Wires the view model to the stateless content: a valid amount starts invoice creation, and the
 * resulting URL is encoded before it is handed to openWebView.
 */
@Composable
fun TopUpScreen(
    modifier: Modifier,
    model: TopUpViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    openWebView: (String) -> Unit
) {
    val state = model.invoiceState.value
    if (state.error != null) {
        val context = LocalContext.current
        // The Unit key makes the toast fire once each time the error branch enters composition,
        // not on every recomposition while the error persists.
        LaunchedEffect(Unit) {
            Toast.makeText(context, R.string.error_msg, Toast.LENGTH_SHORT).show()
        }
    }

    // URLEncoder turns ':', '/', '?' and '&' into percent escapes and spaces into '+', so the
    // whole URL travels as one plain string.
    TopUpScreenContent(
        modifier = modifier,
        onBackPress = onBackPressed,
        onTopUpClick = {
            model.createInvoice(it) { url ->
                openWebView(URLEncoder.encode(url, "UTF-8"))
            }
        },
        invoiceState = state
    )
}

@Composable
fun TopUpScreenContent(
    modifier: Modifier,
    onBackPress: () -> Unit,
    onTopUpClick: (Int) -> Unit,
    invoiceState: InvoiceState
) {
    // Holds raw text, which is parsed only where needed; empty or non-numeric text parses to null.
    val amount = remember { mutableStateOf("") }
    // Changes only when the deposit button is clicked, so typing never shows or hides the error
    // text.
    val isErrorTextShow = remember {
        mutableStateOf(false)
    }
    Scaffold(topBar = { BackButtonTopBar(modifier = Modifier.padding(25.dp), onBackButtonClicked = onBackPress)}, modifier = modifier) {
        Column(modifier = Modifier.padding(it)) {
            Text(
                text = stringResource(R.string.select_amount),
                modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),
                style = bold22Black
            )
            // Any text is accepted here; digits are not enforced, and invalid text is caught later
            // by the click check.
            TextField(
                value = amount.value,
                onValueChange = remember { { amount.value = it } },
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .fillMaxWidth(),
                textStyle = medium14Black,
                label = TopUpScreenSlots.amountLabel,
                placeholder = { Text(text = "0") },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent
                )
            )
            // Buttons appear in enum declaration order; the first gets a 25dp start pad to line up
            // with the rest of the content.
            val amounts = TopUpAmounts.values()
            LazyRow(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp, bottom = 47.dp)) {
                items(amounts.size) { index ->
                    val item = amounts[index]
                    // Selection compares the parsed text to the preset, so typed "0500" would
                    // still match a preset of 500.
                    ToggleButton(
                        modifier = Modifier.padding(start = if (index == 0) 25.dp else 0.dp, end = 4.dp),
                        isSelected = amount.value.toIntOrNull() == item.intAmount,
                        onClick = remember(item) {
                            {
                                // Replaces whatever was typed with the preset's number as text.
                                amount.value = item.intAmount.toString()
                            }
                        },
                        text = item.text
                    )
                }
            }
            // The amount and flag state objects are read at click time, so only onTopUpClick needs
            // to be a remember key.
            OutlinedButton(
                onClick = remember(onTopUpClick) {
                    {
                        // Deposits below the minimum amount show the error text instead; a valid
                        // one hides it again
                        if ((amount.value.toIntOrNull() ?: 0) < 15000) {
                            // Examples: "" or "abc" become 0, "-5" stays -5, "14999" fails, and
                            // "3000000000" overflows Int, parses to null and becomes 0, so each
                            // shows the error.
                            isErrorTextShow.value = true
                        } else {
                            isErrorTextShow.value = false
                            // Reaching this branch means the text parsed to at least 15000, so
                            // this let always runs.
                            amount.value.toIntOrNull()?.let {
                                onTopUpClick(it)
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = blue2B
                ),
                border = BorderStroke(0.dp, Color.Transparent)
            ) {
                // While the invoice request is loading, the dot loader replaces the label.
                if (invoiceState.isLoading) {
                    DotLoader(
                        color = white
                    )
                } else {
                    Text(text = stringResource(id = R.string.deposit), style = medium14White)
                }
            }
            // Stays visible until a later click with an amount of at least 15000.
            if (isErrorTextShow.value) {
                Text(
                    text = stringResource(R.string.minimum_deposit_amount_15_000_rp),
                    modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),
                    style = medium12RedFF
                )
            }
        }
    }
}

@Composable
fun TopUpScreenPreview() {
    // Uses a default InvoiceState and no-op callbacks, so a valid click only hides the error text.
    TopUpScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackPress = { },
        onTopUpClick = {  },
        invoiceState = InvoiceState()
    )
}
