/*
 * A no-argument click callback whose invoke does nothing and returns Unit.
 */
package me.bali.home.presentation.ui.main.home

private object HomeScreenPreviewSubscriptionsClick : () -> Unit {
    override fun invoke() = Unit
}
