/*
 * Gives each advertisement status a string resource for its label and a theme color.
 */
package me.bali.home.presentation.constans

import androidx.compose.ui.graphics.Color
import me.bali.home.R
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.gray88
import me.bali.home.presentation.theme.green0A
import me.bali.home.presentation.theme.pinkBD
import me.bali.home.presentation.theme.redFF
import me.bali.home.presentation.theme.yellowEB

/**
 * Both properties are var rather than val, so each entry holds values that can be reassigned at
 * runtime. Any such change is seen everywhere that entry is used.
 */
enum class AdvertisementStatuses(
    var stringResource: Int,
    var color: Color
) {
    ARCHIVED(
        R.string.archived,
        gray88
    ),
    REJECTED(
        R.string.rejected,
        redFF
    ),
    PUBLISHED(
        R.string.published,
        green0A
    ),
    MODERATION(
        R.string.moderation,
        yellowEB
    ),
    EXPIRED(
        R.string.expired,
        pinkBD
    ),
    /**
     * The payment-required status is labelled with R.string.payment rather than a status-style
     * string.
     */
    PAY_REQUIRED(
        R.string.payment,
        blue2B
    )
}
