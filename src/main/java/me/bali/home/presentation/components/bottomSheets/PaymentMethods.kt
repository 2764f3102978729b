/*
 * Defines a fixed set of two payment method values, card and balance.
 */
package me.bali.home.presentation.components.bottomSheets

enum class PaymentMethods {
    CARD,
    BALANCE
}
