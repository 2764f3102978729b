package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.white

// Bottom sheet that lets the user pick a payment method (balance or card) and pay.
@Composable
fun PaymentMethodBottomSheet(
    modifier: Modifier,
    onPayClicked: (PaymentMethods) -> Unit,
    modalSheetState: ModalBottomSheetState,
    isLoading: Boolean,
    balance: Int,
) {
    // Only the top corners are rounded because the sheet rises from the bottom edge.
    val bottomSheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
    // The content slot is empty, so the sheet has nothing of its own behind it. The caller's
    // modalSheetState controls when the sheet is shown or hidden.
    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetShape = bottomSheetShape,
        modifier = modifier,
        sheetContent = {
            val selectedMethod = remember { mutableStateOf(PaymentMethods.BALANCE) }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This is an empty 80×5 dp bar centred at the top of the sheet, used as a drag
                // handle.
                Card(
                    shape = RoundedCornerShape(3.dp),
                    colors = CardDefaults.outlinedCardColors(grayD9),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 13.dp)
                        .width(80.dp)
                        .height(5.dp),
                ) {}
                // No key is needed because selectedMethod is the same state object for as long as
                // this sheet content stays composed. Only the value inside it changes.
                val updateMethodToBalance: () -> Unit = remember {
                    { selectedMethod.value = PaymentMethods.BALANCE }
                }
                // Only the balance option receives the balance amount. The card option below gets
                // none.
                PaymentMethodCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 26.dp, end = 26.dp, top = 30.dp),
                    selected = selectedMethod.value == PaymentMethods.BALANCE,
                    method = PaymentMethods.BALANCE,
                    balance = balance,
                    onClick = updateMethodToBalance
                )

                val updateMethodToCard: () -> Unit = remember {
                    { selectedMethod.value = PaymentMethods.CARD }
                }
                PaymentMethodCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 26.dp, end = 26.dp, top = 10.dp),
                    selected = selectedMethod.value == PaymentMethods.CARD,
                    method = PaymentMethods.CARD,
                    onClick = updateMethodToCard
                )

                // Keyed on onPayClicked so a new callback from the caller replaces the stored
                // lambda. selectedMethod.value is read at click time, so the current choice is
                // passed, not the one held when the lambda was built.
                val onPayButtonClicked: () -> Unit = remember(onPayClicked) {
                    { onPayClicked(selectedMethod.value) }
                }
                OutlinedButton(
                    onClick = onPayButtonClicked,
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(0.dp, Color.Transparent),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, end = 25.dp, top = 30.dp, bottom = 30.dp)
                        .height(37.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = blue2B)
                ) {
                    // While isLoading is true, the spinner takes the label's place inside the same
                    // 37 dp tall button.
                    when (isLoading) {
                        true -> {
                            CircularProgressIndicator(color = white)
                        }

                        else -> {
                            Text(text = "پرداخت", textAlign = TextAlign.Center, color = white)
                        }
                    }
                }
            }
        },
        content = {

        }
    )
}
