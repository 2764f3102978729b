/*
 * Balance reply pairing code and message with a nullable integer balance.
 */
package me.bali.home.data.network.api.dto.responses

data class GetBalanceResponse(
    val code: Int? = null,
    val message: String? = null,
    val balance: Int? = null
)
