package me.bali.home.domain.repository

import me.bali.home.domain.entities.InvoiceEntity
import me.bali.home.domain.entities.PromotePlanEntity

interface PaymentsRepository {
    suspend fun getPlans(lang: String, type: Int): List<PromotePlanEntity>
    suspend fun createInvoice(adId: Int, planId: Int): InvoiceEntity
    /**
     * Takes the invoice id as a string and returns its state as an Int, null when the response
     * holds none.
     */
    suspend fun checkInvoice(id: String): Int?
    /**
     * Returns nothing, unlike createInvoice, which yields an invoice to check.
     */
    suspend fun payFromBalance(adId: Int, planId: Int)
    suspend fun topUpBalance(amount: Int): InvoiceEntity

}
