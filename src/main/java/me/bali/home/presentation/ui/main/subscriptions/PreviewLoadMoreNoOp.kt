/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package me.bali.home.presentation.ui.main.subscriptions

object PreviewLoadMoreNoOp : () -> Unit {
    override fun invoke() = Unit
}
