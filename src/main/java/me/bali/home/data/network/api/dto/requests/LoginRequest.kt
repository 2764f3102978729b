package me.bali.home.data.network.api.dto.requests

/**
 * Body of POST /v2/send-code; the property name is the JSON key.
 */
data class LoginRequest(
    val email: String
)
