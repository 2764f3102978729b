/*
 * Function object forwarding each invocation to the wrapped onBackClicked callback.
 */
package me.bali.home.presentation.ui.main.payments.promotion

internal class OnBackClick(private val onBackClicked: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBackClicked()
    }
}
