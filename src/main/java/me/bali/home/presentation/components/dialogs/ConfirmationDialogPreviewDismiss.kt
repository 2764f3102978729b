package me.bali.home.presentation.components.dialogs

/**
 * A separate no-op callback object; calling it does nothing.
 */
object ConfirmationDialogPreviewCallback2 : () -> Unit {
    override fun invoke() {}
}
