/*
 * Wraps onDismiss as a () -> Unit object that forwards every invocation unchanged.
 */
package me.bali.home.presentation.components.dialogs

class FeedbackDialogDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
