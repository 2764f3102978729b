/*
 * Login reply whose code and message are mutable and default to null.
 */
package me.bali.home.data.network.api.dto.responses

data class LoginResponse(
	var code: Int? = null,
	var message: String? = null
)
