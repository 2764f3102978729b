/*
 * Plain holder for an invoice's URL and id, both optional and null by default.
 */
package me.bali.home.domain.entities

data class InvoiceEntity(
    val url: String? = null,
    val id: String? = null
)
