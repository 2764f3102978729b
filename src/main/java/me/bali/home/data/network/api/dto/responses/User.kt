/*
 * Profile of a user account; Gson maps first_name, last_name and birth_date_unix onto name,
 * surname and birthday.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

/**
 * Only balance is declared non-nullable.
 */
data class User(
    val id: Int?,
    val email: String?,
    @SerializedName("login_via")
    val loginVia: String?,
    @SerializedName("first_name")
    val name: String?,
    @SerializedName("last_name")
    val surname: String?,
    val phone: String?,
    @SerializedName("birth_date_unix")
    val birthday: Long?,
    val avatar: String?,
    val balance: Int
)
