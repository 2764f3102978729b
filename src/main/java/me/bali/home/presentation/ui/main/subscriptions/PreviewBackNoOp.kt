/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package me.bali.home.presentation.ui.main.subscriptions

object PreviewBackNoOp : () -> Unit {
    override fun invoke() = Unit
}
