/*
 * Holds the code, message and Advertisement of an ad reply, and each one defaults to null when
 * absent.
 */
package me.bali.home.data.network.api.dto.responses

data class AdResponse(
    val code: Int? = null,
    val message: String? = null,
    val ad: Advertisement? = null
) {
}
