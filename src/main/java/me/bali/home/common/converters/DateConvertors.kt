/*
 * Converts between second-based timestamps and dd MMM yyyy strings, and reads year, month and day
 * from a timestamp, using the default locale and time zone; each function scales by 1000 because
 * Date and Calendar work in milliseconds.
 */
package me.bali.home.common.converters

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Timestamps are in seconds
fun convertTimestampToString(timestamp: Long): String {
    return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(timestamp*1000))
}

fun convertStringToTimestamp(dateString: String, format: String = "dd MMM yyyy"): Long {
    // Division truncates, so sub-second parts are lost; parse throws on unreadable text, so the 0
    // fallback is reached only when it returns null.
    return SimpleDateFormat(format, Locale.getDefault()).parse(dateString)?.time?.div(1000) ?: 0
}

fun getYearFromTimestamp(timestamp: Long): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp*1000
    return calendar.get(Calendar.YEAR)
}

fun getMonthFromTimestamp(timestamp: Long): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp*1000
    // Calendar.MONTH is zero-based, so January gives 0 and December 11.
    return calendar.get(Calendar.MONTH)
}

fun getDayFromTimestamp(timestamp: Long): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp*1000
    return calendar.get(Calendar.DAY_OF_MONTH)
}
