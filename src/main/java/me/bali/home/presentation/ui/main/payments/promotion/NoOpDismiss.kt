/*
 * Dismiss callback that does nothing when invoked, shared as a singleton.
 */
package me.bali.home.presentation.ui.main.payments.promotion

internal object NoOpDismiss : () -> Unit {
    override fun invoke() {
    }
}
