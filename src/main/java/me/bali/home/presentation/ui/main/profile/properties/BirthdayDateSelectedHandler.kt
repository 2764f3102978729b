/*
 * Handles a picked birthday by storing the date and then updating the stored birthday timestamp
 * from the formatted date text.
 */
package me.bali.home.presentation.ui.main.profile.properties

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import java.time.LocalDate

import me.bali.home.common.converters.convertStringToTimestamp

internal class BirthdayDateSelectedHandler(
    private val pickedDate: MutableState<LocalDate>,
    private val currentBirthday: MutableState<Long>,
    private val formattedDate: State<String>
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        pickedDate.value = date
        // formattedDate is read only after pickedDate is written, and its string is converted to a
        // timestamp stored in currentBirthday.
        currentBirthday.value = convertStringToTimestamp(formattedDate.value)
    }
}
