/*
 * Gson-parsed invoice reply: code and message, with JSON keys invoice_url and external_id mapped
 * to camelCase fields.
 */
package me.bali.home.data.network.api.dto.responses

import com.google.gson.annotations.SerializedName

data class CreateInvoiceResponse(
    val code: Int? = null,
    val message: String? = null,
    @SerializedName("invoice_url")
    val invoiceUrl: String? = null,
    @SerializedName("external_id")
    val externalId: String? = null
)
