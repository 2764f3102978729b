/*
 * Invokes onPayClicked with whichever PaymentMethods value the shared state holds at the moment it
 * is called.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState

private class PayWithSelectedMethod(
    private val onPayClicked: (method: PaymentMethods) -> Unit,
    private val paymentMethod: MutableState<PaymentMethods>,
) : () -> Unit {

    override fun invoke() {
        onPayClicked(paymentMethod.value)
    }
}
