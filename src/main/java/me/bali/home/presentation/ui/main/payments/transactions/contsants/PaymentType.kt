package me.bali.home.presentation.ui.main.payments.transactions.contsants

/**
 * What a checkout paid for: the API's type 0 is a promotion (or publication) of an ad, any other
 * type a deposit to the balance.
 */
enum class PaymentType(val type: Int) {
    PROMOTION(0),
    DEPOSIT(1)
}
