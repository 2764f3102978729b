/*
 * UI state for fetching an invoice.
 */
package me.bali.home.presentation.ui.main.payments.promotion.states

import me.bali.home.domain.entities.InvoiceEntity

/**
 * invoice stays null until loaded; error and errorCode default to null.
 */
data class InvoiceState(
    val isLoading: Boolean = false,
    val invoice: InvoiceEntity? = null,
    val error: Throwable? = null,
    val errorCode: Int? = null
)
