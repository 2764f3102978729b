/*
 * Calls the network API on the injected IO dispatcher and turns its responses into domain entities
 * for the payments repository. Balance top-up and invoice creation both return an invoice URL with
 * an external id, checkInvoice reads a status by id, and payFromBalance returns nothing to the
 * caller.
 */
package me.bali.home.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.api.API
import me.bali.home.data.network.api.dto.requests.CreateInvoiceRequest
import me.bali.home.data.network.api.dto.requests.PayFromBalanceRequest
import me.bali.home.data.network.api.dto.requests.TopUpBalanceRequest
import me.bali.home.domain.entities.InvoiceEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.domain.mappers.toPromotionPlanEntity
import me.bali.home.domain.repository.PaymentsRepository

/**
 * Singleton scope gives every injection site this one instance, sharing one API client.
 */
@Singleton
class PaymentsRepositoryImpl @Inject constructor(
  private val api: API,
  @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) :
  PaymentsRepository {

  override suspend fun topUpBalance(amount: Int): InvoiceEntity =
    withContext(ioDispatcher) {
      val response = api.topUpBalance(TopUpBalanceRequest(amount))
      InvoiceEntity(response.invoiceUrl, response.externalId)
    }

  override suspend fun getPlans(lang: String, type: Int): List<PromotePlanEntity> =
    withContext(ioDispatcher) {
      // Each plan in the response wrapper is mapped to a domain entity, so an empty plans list
      // yields an empty result.
      api.getPlans(lang, type).plans.map { it.toPromotionPlanEntity() }
    }

  override suspend fun createInvoice(adId: Int, planId: Int): InvoiceEntity =
    withContext(ioDispatcher) {
      val response = api.createInvoice(CreateInvoiceRequest(adId, planId))
      InvoiceEntity(response.invoiceUrl, response.externalId)
    }

  override suspend fun checkInvoice(id: String): Int? =
    withContext(ioDispatcher) {
      // The nullable status is passed through unchanged, so callers must handle a missing status.
      api.getInvoiceStatus(id).status
    }

  override suspend fun payFromBalance(adId: Int, planId: Int) {
    withContext(ioDispatcher) {
      // The call's result is discarded, so this function returns Unit whatever the API sends back.
      api.payFromBalance(PayFromBalanceRequest(adId, planId))
    }
  }
}
