/*
 * Reply to a Google link check: the JSON key valid maps to isValid, and the latitude and longitude
 * are nullable floats.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class IsValidGoogleLinkResponse(
	val code: Int? = null,
	val message: String? = null,
	@SerializedName("valid")
	val isValid: Boolean? = null,
	val latitude: Float? = null,
	val longitude: Float? = null
)
