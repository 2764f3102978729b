package me.bali.home.presentation.ui.main.subscriptions

/**
 * Empty callback for the subscriptions screen preview.
 */
private object SubscriptionsScreenPreview6 : () -> Unit {
    /**
     * Does nothing, so preview clicks have no effect.
     */
    override fun invoke() {}
}
