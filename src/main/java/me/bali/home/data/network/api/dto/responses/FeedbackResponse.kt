/*
 * Feedback reply with a string status and message, both non-nullable.
 */
package me.bali.home.data.network.api.dto.responses

data class FeedbackResponse(
    val status: String,
    val message: String
)
