/*
 * Builds image URLs at three sizes by appending the filename to a per-size base URL from
 * Constants.
 */
package me.bali.home.domain.entities

import me.bali.home.common.constants.Constants

data class PhotoEntity(
    val filename: String? = null
) {
    fun getPhotoUrl360() : String? {
        // A null filename yields null rather than a bare base URL.
        return filename?.let { Constants.PHOTO_BASE_URL_360 + it }
    }

    fun getPhotoUrl720() : String? {
        return filename?.let { Constants.PHOTO_BASE_URL_720 + it }
    }

    fun getPhotoUrl1920() : String? {
        return filename?.let { Constants.PHOTO_BASE_URL_1920 + it }
    }
}
