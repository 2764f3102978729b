package me.bali.home.common.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats with a SimpleDateFormat pattern in the default locale, e.g. "dd.MM.yyyy" gives "05.03.2024".
 */
fun Date.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

@JvmName("formatDateOf")
fun formatDate(date: Date, pattern: String): String = date.formatDate(pattern)
