/*
 * When invoked, sends reportText's current value to onReportClicked, and does nothing if the value
 * is empty. Whitespace-only text still passes the check.
 */
package me.bali.home.presentation.components.dialogs

import androidx.compose.runtime.MutableState

class ReportAdvertisementSubmitAction(
    private val reportText: MutableState<String>,
    private val onReportClicked: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        if (reportText.value.isNotEmpty()) {
            onReportClicked(reportText.value)
        }
    }
}
