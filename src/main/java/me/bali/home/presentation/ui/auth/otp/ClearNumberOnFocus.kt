/*
 * A focus-change callback that empties the shared number state whenever the field gains focus.
 */
package me.bali.home.presentation.ui.auth.otp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ClearNumberOnFocus(private val number: MutableState<String>) :
    (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused)
            number.value = ""
    }
}
