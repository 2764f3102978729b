/*
 * Pairs an email with a code, keyed by the property names.
 */
package me.bali.home.data.network.api.dto.requests

data class OtpLoginRequest(
    var email: String,
    var code: String
)
