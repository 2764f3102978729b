/*
 * Holds profile fields, with annotated ones renamed to snake_case keys. Each defaults to null, so
 * a caller can pass only the fields it sets.
 */
package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

data class ProfileRequest(
    @SerializedName("first_name")
    val name: String? = null,
    @SerializedName("last_name")
    val surname: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
    @SerializedName("birth_date_unix")
    val birthdayUnix: Long? = null
)
