/*
 * Holds one payment record and turns it into display data: a date string built from a
 * seconds-based timestamp, and a string resource chosen as the entry's title. isBonus is computed
 * from method only when the constructor default is used, and copy() keeps the old isBonus unless
 * it is passed again.
 */
package me.bali.home.domain.entities

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.bali.home.R
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentMethod
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentStatus
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentType

data class CheckoutEntity(
    val id: Int? = null,
    val adId: Int? = null,
    val plan: PromotePlanEntity? = null,
    val total: Int? = null,
    val status: PaymentStatus? = null,
    val type: PaymentType? = null,
    val method: PaymentMethod? = null,
    val date: Long? = null,
    val isBonus: Boolean = method == PaymentMethod.BONUS
) {

    /**
     * Recomputed on every read. Returns an empty string when date is null, otherwise day, month
     * name, year and 24-hour time.
     */
    val formattedDateFromUnixTimestamp: String
        get() {
            if (date == null) return ""
            val russianLocale = Locale("ru", "RU")
            val symbols = DateFormatSymbols(russianLocale)
            val russianMonths = arrayOf(
                "Январь",
                "Февраль",
                "Март",
                "Апрель",
                "Май",
                "Июнь",
                "Июль",
                "Август",
                "Сентябрь",
                "Октябрь",
                "Ноябрь",
                "Декабрь"
            )
            // Replaces the month names that MMMM prints with the array above.
            symbols.months = russianMonths
            // The language comes from the Compose locale, so the custom symbols apply only when it
            // reports "ru"; every other language formats with the JVM default locale.
            val sdf = if (androidx.compose.ui.text.intl.Locale.current.language == "ru") {
                SimpleDateFormat(
                    "dd MMMM yyyy, HH:mm",
                    symbols
                )
            } else {
                SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale.getDefault())
            }
            // date is in seconds
            val date = Date(date!! * 1000)
            return sdf.format(date)
        }

    /**
     * Branches are checked top to bottom, so a bonus payment always wins and a deposit without an
     * ad comes next. A plan that is not promoted and a missing plan both give the replenishment
     * title.
     */
    fun getTitleRes() = when {
        isBonus -> {
            R.string.bonus
        }

        adId == null && type == PaymentType.DEPOSIT -> {
            R.string.deposited
        }

        plan?.isPromoted() == true -> {
            R.string.publication_promotion
        }

        plan?.isPromoted() == false -> {
            R.string.replenishment
        }

        else -> {
            R.string.replenishment
        }
    }
}
