/*
 * Passes the picked photo file to the view model's upload method.
 */
package me.bali.home.presentation.ui.main.profile.properties

import java.io.File

import me.bali.home.presentation.ui.main.profile.ProfileViewModel

internal class UploadProfilePhotoHandler(private val viewModel: ProfileViewModel) : (File) -> Unit {
    override fun invoke(file: File) {
        viewModel.uploadProfilePhoto(file)
    }
}
