/*
 * When invoked, sets the shared payment method state to CARD, and an instance can be used directly
 * as a click handler.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState

private class SelectPaymentMethodCard(
    private val paymentMethod: MutableState<PaymentMethods>,
) : () -> Unit {

    override fun invoke() {
        paymentMethod.value = PaymentMethods.CARD
    }
}
