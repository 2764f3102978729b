/*
 * Shows typed phone text trimmed, with a leading plus added when missing and the length capped
 * near maxSymbols; cursor positions come from the supplied OffsetMapping, not from this class.
 */
package me.bali.home.common.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneNumberFormatter(
    private val maxSymbols: Int = 15,
    private val offsetTranslator: OffsetMapping
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val phoneNumber = text.text.trim()
        val condition = phoneNumber.startsWith("+")
        return TransformedText(
            buildAnnotatedString {
                if(phoneNumber.isNotEmpty()){
                    // The builder is still empty here, so length is 0 and the check passes
                    // whenever maxSymbols is positive.
                    if (!condition && length < maxSymbols){
                        append("+")
                    }
                    // Keeps maxSymbols - 1 characters, so with the default 15 an added plus gives
                    // 15 in all, while input that already starts with + shows only 14.
                    append(phoneNumber.take(maxSymbols - 1))
                }
            }, offsetTranslator
        )
    }
}
