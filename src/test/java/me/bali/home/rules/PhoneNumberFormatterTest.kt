/*
 * Runs the formatter's filter on a plain string with an identity offset mapping and checks only
 * the text it displays.
 */
package me.bali.home.rules

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import me.bali.home.common.utils.PhoneNumberFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The WhatsApp / phone fields show numbers in international form, at most maxSymbols long. */
class PhoneNumberFormatterTest {

    private fun shown(input: String, maxSymbols: Int = 15) =
        PhoneNumberFormatter(maxSymbols, OffsetMapping.Identity).filter(AnnotatedString(input)).text.text

    @Test
    fun numbersGetOnePlusAndAreCutToTheLimit() {
        assertEquals("+6281234567", shown("6281234567"))
        // A leading plus that is already there is kept, not doubled.
        assertEquals("+6281234567", shown("+6281234567"))
        // The limit counts the plus: "+" and four digits make five symbols, so "56789" is cut.
        assertEquals("+1234", shown("123456789", maxSymbols = 5))
        assertEquals("", shown("   "))
    }
}
