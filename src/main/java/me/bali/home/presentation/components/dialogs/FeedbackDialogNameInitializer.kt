/*
 * Each call builds a new MutableState holding an empty string, and the caller owns the result.
 */
package me.bali.home.presentation.components.dialogs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FeedbackDialogNameInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
