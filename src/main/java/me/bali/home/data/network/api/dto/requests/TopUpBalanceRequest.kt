/*
 * Wraps one integer amount as the body of a balance top-up request.
 */
package me.bali.home.data.network.api.dto.requests

data class TopUpBalanceRequest(
    val amount: Int
) {
}
