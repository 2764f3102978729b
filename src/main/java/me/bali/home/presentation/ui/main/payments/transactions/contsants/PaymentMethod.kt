/*
 * Maps each payment method constant to a fixed integer code in value.
 */
package me.bali.home.presentation.ui.main.payments.transactions.contsants

enum class PaymentMethod(val value: Int) {
    VIA_BALANCE(0),
    VIA_INVOICE(1),
    BONUS(2)
}
