/*
 * Callback that does nothing, for slots where a click is ignored.
 */
package me.bali.home.presentation.ui.main.payments.promotion

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
