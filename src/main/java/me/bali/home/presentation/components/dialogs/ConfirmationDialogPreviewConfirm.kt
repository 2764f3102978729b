/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package me.bali.home.presentation.components.dialogs

object ConfirmationDialogPreviewConfirm : () -> Unit {
    override fun invoke() {}
}
