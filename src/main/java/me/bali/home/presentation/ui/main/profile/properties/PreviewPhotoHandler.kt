/*
 * Photo selection handler that ignores the Uri, used for previews.
 */
package me.bali.home.presentation.ui.main.profile.properties

import android.net.Uri

internal object PreviewPhotoHandler : (Uri) -> Unit {
    override fun invoke(uri: Uri) {}
}
