/*
 * Carries a name, phone and message as a feedback request.
 */
package me.bali.home.data.network.api.dto.requests

data class SendFeedbackRequest(
    val name: String,
    val phone: String,
    val message: String
) {
}
