/*
 * Generic reply carrying just a nullable result code and message.
 */
package me.bali.home.data.network.api.dto.responses

data class DefaultResultResponse(
    val code: Int?,
    val message: String?
)
