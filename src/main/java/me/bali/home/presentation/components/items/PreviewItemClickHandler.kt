/*
 * A click callback that does nothing when invoked.
 */
package me.bali.home.presentation.components.items

internal object PreviewItemClickHandler : () -> Unit {
    override fun invoke() {}
}
