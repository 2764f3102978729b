package me.bali.home.presentation.ui.main.subscriptions

object PreviewAddNoOp : () -> Unit {
    /**
     * Same empty behaviour as PreviewBackNoOp, kept as a separate object.
     */
    override fun invoke() = Unit
}
