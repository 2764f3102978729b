/*
 * Formats integers as zero-padded ids and grouped numbers.
 */
package me.bali.home.common.extensions

import java.text.NumberFormat
import java.util.Locale

fun Int.generateAdvertisementId(): String {
     // Pads to at least seven digits: 42 becomes "0000042", and longer numbers are not cut.
     return String.format("%07d", this)
}

fun Int.getFormattedNumber(): String {
    return NumberFormat.getNumberInstance(Locale.getDefault()).format(this)
        .replace(',', ' ')
}
