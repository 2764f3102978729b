/*
 * When invoked, sets the shared payment method state to BALANCE, replacing any earlier selection.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState

private class ResetPaymentMethodToBalance(
    private val paymentMethod: MutableState<PaymentMethods>
) : () -> Unit {

    override fun invoke() {
        paymentMethod.value = PaymentMethods.BALANCE
    }
}
