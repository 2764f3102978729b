/*
 * Integer codes for transaction categories; DEPOSITS has ordinal 0 but value 1.
 */
package me.bali.home.presentation.ui.main.payments.transactions.contsants

enum class TransactionCategories(val value: Int) {
    DEPOSITS(1),
    PAYMENTS(0)
}
