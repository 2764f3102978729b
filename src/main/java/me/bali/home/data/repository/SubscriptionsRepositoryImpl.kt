/*
 * Implements the subscriptions repository by passing each call to the network API on the injected
 * IO dispatcher, so the suspend functions can be called from the main thread. Domain entities are
 * mapped to request DTOs before they are sent, and API responses come back unchanged. Apart from
 * the injected API and dispatcher, no state is kept between calls.
 */
package me.bali.home.data.repository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.api.API
import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.SubscriptionsResponse
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.domain.mappers.toAddSubscriptionRequest
import me.bali.home.domain.repository.SubscriptionsRepository
import me.bali.home.presentation.constans.SubscriptionStatus

@Singleton
class SubscriptionsRepositoryImpl @Inject constructor(
	private val api: API,
	@IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : SubscriptionsRepository {


	override suspend fun getSubscriptions(
		offset: Int, limit: Int, lang: String,
	): SubscriptionsResponse = withContext(ioDispatcher) {
		api.getSubscriptions(offset, limit, lang)
	}

	override suspend fun addSubscription(entity: SubscriptionEntity): DefaultResultResponse =
		withContext(ioDispatcher) {
			api.addSubscription(entity.toAddSubscriptionRequest())
		}

	override suspend fun changeStatusOfSubscription(
		subId: Int, value: SubscriptionStatus,
	): DefaultResultResponse = withContext(ioDispatcher) {
		// The status enum is sent as its code value, not as the enum itself.
		api.changeNotificationStatusOfSubscription(subId, value.code)
	}

	override suspend fun editSubscription(entity: SubscriptionEntity): DefaultResultResponse =
		withContext(ioDispatcher) {
			// Editing reuses the add-request mapping, and the target id is passed separately from
			// the request body.
			api.editSubscription(entity.id, entity.toAddSubscriptionRequest())
		}

	override suspend fun deleteSubscription(id: Int): DefaultResultResponse = withContext(ioDispatcher) {
		api.deleteSubscription(id)
	}

}
