/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package me.bali.home.presentation.components.dialogs

object FeedbackDialogPreviewDismiss : () -> Unit {
    override fun invoke() {}
}
