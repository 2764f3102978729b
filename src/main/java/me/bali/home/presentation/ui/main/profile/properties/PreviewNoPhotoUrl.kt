/*
 * Photo URL supplier that always returns null, for previews.
 */
package me.bali.home.presentation.ui.main.profile.properties

internal object PreviewNoPhotoUrl : () -> String? {
    override fun invoke(): String? = null
}
