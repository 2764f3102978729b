package me.bali.home.data.network.api.dto.requests

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /v2/parse-map-url: the Google Maps link, under url. A null link is left out of the
 * JSON by Gson's defaults.
 */
data class CheckIsValidGoogleLinkRequest(
    @SerializedName("url")
    val link: String?
)
