/*
 * Carries the server's answer to an app-version check, parsed by Gson.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

/**
 * The null defaults let Kotlin code build it without arguments.
 */
data class CheckAppVersionResponse(
    val force: Boolean? = null,
    @SerializedName("latest_v")
    val lastVersion: String? = null,
    @SerializedName("needs_update")
    val needsUpdate: Boolean? = null
)
