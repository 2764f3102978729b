/*
 * Pairs each payment status with an integer code, an icon drawable, and an optional text resource
 * and theme color for display.
 */
package me.bali.home.presentation.ui.main.payments.transactions.contsants

import androidx.compose.ui.graphics.Color
import me.bali.home.R
import me.bali.home.presentation.theme.green58
import me.bali.home.presentation.theme.redFF
import me.bali.home.presentation.theme.yellowEB

enum class PaymentStatus(val value: Int, val iconRes: Int, val textRes: Int? = null, val color: Color? = null) {
    PENDING(0, R.drawable.ic_pending, R.string.pending, yellowEB),
    /**
     * SUCCEED passes no textRes, so its textRes falls back to null.
     */
    SUCCEED(1, R.drawable.ic_succeed, color = green58),
    EXPIRED(-1, R.drawable.ic_expired, R.string.expired, redFF)
}
