package me.bali.home.presentation.ui.main.subscriptions

/**
 * Empty callback for the subscriptions screen preview.
 */
private object PreviewRefreshNoOp : () -> Unit {
    /**
     * Does nothing, so preview clicks have no effect.
     */
    override fun invoke() {}
}
