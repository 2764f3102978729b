/*
 * Invoice status reply whose code, message and status are all nullable and default to null.
 */
package me.bali.home.data.network.api.dto.responses

data class GetInvoiceStatusResponse(
    val code: Int? = null,
    val message: String? = null,
    val status: Int? = null
)
