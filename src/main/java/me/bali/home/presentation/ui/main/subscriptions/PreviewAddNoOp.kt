package me.bali.home.presentation.ui.main.subscriptions

object PreviewNoOp2 : () -> Unit {
    /**
     * Same empty behaviour as PreviewNoOp1, kept as a separate object.
     */
    override fun invoke() = Unit
}
