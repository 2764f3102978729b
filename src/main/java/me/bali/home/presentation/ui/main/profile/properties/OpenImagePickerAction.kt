/*
 * Opens the system photo picker limited to images; the chosen Uri, or null if nothing is chosen,
 * goes to the launcher's registered callback.
 */
package me.bali.home.presentation.ui.main.profile.properties

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class OpenImagePickerAction(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : () -> Unit {
    override fun invoke() {
        launcher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }
}
