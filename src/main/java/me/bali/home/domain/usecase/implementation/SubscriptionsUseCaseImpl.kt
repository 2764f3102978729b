/*
 * Forwards subscription list, add, edit, status-change and delete calls to
 * SubscriptionsRepository, logging analytics only for add and delete. Arguments go through in
 * their original order and responses come back unchanged.
 */
package me.bali.home.domain.usecase.implementation

import javax.inject.Inject
import javax.inject.Singleton

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.SubscriptionsResponse
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.domain.helpers.MetricsHelper
import me.bali.home.domain.repository.SubscriptionsRepository
import me.bali.home.domain.usecase.interfaces.SubscriptionsUseCase
import me.bali.home.presentation.constans.SubscriptionStatus

/**
 * Стена между Presentation и Data слоем
 */
@Singleton
class SubscriptionsUseCaseImpl @Inject constructor(
    private val repository: SubscriptionsRepository
) : SubscriptionsUseCase {

    /**
     * Offset comes before limit here, which matches the repository's own parameter order.
     */
    override suspend fun getSubscriptions(
        offset: Int,
        limit: Int,
        lang: String
    ): SubscriptionsResponse {
        return repository.getSubscriptions(offset, limit, lang)
    }

    /**
     * The event is logged before the request, so a failed add still counts as ADD in analytics.
     */
    override suspend fun addSubscription(entity: SubscriptionEntity): DefaultResultResponse {
        MetricsHelper.Analytics.subscription(MetricsHelper.SubscriptionAction.ADD)
        return repository.addSubscription(entity)
    }

    /**
     * Status changes and edits log no analytics event.
     */
    override suspend fun changeStatusOfSubscription(
        subId: Int,
        value: SubscriptionStatus
    ): DefaultResultResponse {
        return repository.changeStatusOfSubscription(subId, value)
    }

    override suspend fun editSubscription(entity: SubscriptionEntity): DefaultResultResponse {
        return repository.editSubscription(entity)
    }

    /**
     * As with add, DELETE is logged first, whether or not the deletion then succeeds.
     */
    override suspend fun deleteSubscription(id: Int): DefaultResultResponse {
        MetricsHelper.Analytics.subscription(MetricsHelper.SubscriptionAction.DELETE)
        return repository.deleteSubscription(id)
    }
}
