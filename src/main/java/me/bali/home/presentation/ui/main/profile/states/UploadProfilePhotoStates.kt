/*
 * Photo upload progress: loading flag, optional resulting filename and optional error message.
 */
package me.bali.home.presentation.ui.main.profile.states

data class UploadProfilePhotoStates(
    val isLoading: Boolean = false,
    val filename: String? = null,
    val error: String? = ""
)
