package me.bali.home.presentation.components.dialogs

/**
 * No-op callback; invoking it does nothing at all.
 */
object FeedbackDialogPreviewCallback1 : () -> Unit {
    override fun invoke() {}
}
