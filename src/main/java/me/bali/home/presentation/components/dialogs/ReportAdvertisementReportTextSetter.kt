/*
 * Stores each new string into reportText, so every reader of that state recomposes.
 */
package me.bali.home.presentation.components.dialogs

import androidx.compose.runtime.MutableState

class ReportAdvertisementReportTextSetter(private val reportText: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        reportText.value = it
    }
}
