/*
 * Fixed top-up choices, each pairing a raw amount with its display label; the label is a separate
 * literal, so both must change together.
 */
package me.bali.home.presentation.ui.main.payments.top_up

enum class TopUpAmounts(
    val intAmount: Int,
    val text: String
) {
    ONE_HUNDRED(
        intAmount = 100000,
        text = "100 000 Rp"
    ),
    TWO_HUNDRED(
        intAmount = 200000,
        text = "200 000 Rp"
    ),
    THREE_HUNDRED(
        intAmount = 300000,
        text = "300 000 Rp"
    ),
    FOUR_HUNDRED(
        intAmount = 400000,
        text = "400 000 Rp"
    ),
    FIVE_HUNDRED(
        intAmount = 500000,
        text = "500 000 Rp"
    )
}
