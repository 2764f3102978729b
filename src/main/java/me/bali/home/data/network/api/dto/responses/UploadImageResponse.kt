/*
 * Result of an image upload: status code, stored filenames, optional link and message.
 */
package me.bali.home.data.network.api.dto.responses

data class UploadImageResponse(
    val code: Int,
    val filenames: List<String>,
    val link: String?,
    val message: String
)
