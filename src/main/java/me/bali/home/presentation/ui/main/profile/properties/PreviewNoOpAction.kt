/*
 * A click action that does nothing, used for previews.
 */
package me.bali.home.presentation.ui.main.profile.properties

internal object PreviewNoOpAction : () -> Unit {
    override fun invoke() {}
}
