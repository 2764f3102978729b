package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /v2/login-google: the id token of the Google account, under google_token.
 */
data class LoginWithGoogleRequest(
    @SerializedName("google_token")
    val googleToken: String
)
