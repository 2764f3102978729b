package me.bali.home.presentation.ui.main.subscriptions

object PreviewNoOp1 : () -> Unit {
    /**
     * Ignores the call, giving previews a handler that changes nothing.
     */
    override fun invoke() = Unit
}
