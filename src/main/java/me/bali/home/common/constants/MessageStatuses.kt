/*
 * Message delivery states, each mapped to its own drawable resource id.
 */
package me.bali.home.common.constants

import me.bali.home.R

enum class MessageStatuses(val iconResId: Int) {
    DELIVERED(R.drawable.ic_check_delivered),
    READ(R.drawable.ic_check_read),
}
