/*
 * Carries the avatar as a string under the JSON key avatar for a profile update.
 */
package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

data class UpdateProfileAvatarRequest(
    @SerializedName("avatar")
    val avatar: String
) {
}
