/*
 * Chat token reply: result code, message and a nullable token string.
 */
package me.bali.home.data.network.api.dto.responses

data class GetChatTokenResponse(
    val code: Int? = null,
    val message: String? = null,
    val token: String? = null
)
