/*
 * Function object that forwards each invocation to the wrapped back-button callback.
 */
package me.bali.home.presentation.ui.main.payments.promotion

internal class BackButtonClick(private val onBackButtonClicked: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBackButtonClicked()
    }
}
