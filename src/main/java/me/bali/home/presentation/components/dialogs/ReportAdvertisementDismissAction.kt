package me.bali.home.presentation.components.dialogs

/**
 * Forwards straight to onDismiss; nothing is reset here.
 */
class ReportAdvertisementDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
