/*
 * Plain reply of a nullable status code and nullable error text.
 */
package me.bali.home.data.network.chat.dto.responses

data class DefaultChatResultResponse(
	val code: Int? = null,
	val error: String? = null
)
