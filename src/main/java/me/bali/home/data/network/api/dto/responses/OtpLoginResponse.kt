/*
 * OTP login reply whose code, message and tokens all default to null.
 */
package me.bali.home.data.network.api.dto.responses

data class OtpLoginResponse(
    val code: Int? = null,
    val message: String? = null,
    val tokens: Token? = null
)
