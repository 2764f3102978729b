/*
 * A date check that passes only for days up to today, comparing year first, then month, then day
 * of month, so tomorrow fails and today passes.
 */
package me.bali.home.presentation.ui.main.profile.properties

import java.time.LocalDate

internal object BirthdayDateNotInFuture : (LocalDate) -> Boolean {
    override fun invoke(date: LocalDate): Boolean =
        date.year <= LocalDate.now().year &&
                (date.year != LocalDate.now().year || date.month <= LocalDate.now().month) &&
                !(date.year == LocalDate.now().year
                        && date.month == LocalDate.now().month
                        && date.dayOfMonth > LocalDate.now().dayOfMonth)
}
