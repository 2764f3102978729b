/*
 * Checkout-list reply with a status code and message; checkouts may be null as well as empty, so
 * callers must handle both.
 */
package me.bali.home.data.network.api.dto.responses

data class GetCheckoutsResponse(
    val code: Int,
    val message: String,
    val checkouts: List<Checkout>?
)
