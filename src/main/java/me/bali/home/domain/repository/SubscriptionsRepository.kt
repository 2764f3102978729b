/*
 * Declares suspend operations to list, add, edit and delete saved search subscriptions, and to
 * switch one on or off.
 */
package me.bali.home.domain.repository

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.SubscriptionsResponse
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.presentation.constans.SubscriptionStatus

interface SubscriptionsRepository {
    suspend fun getSubscriptions(offset: Int, limit: Int, lang: String): SubscriptionsResponse
    /**
     * Takes the SubscriptionEntity that toAddSubscriptionRequest maps to a request.
     */
    suspend fun addSubscription(entity: SubscriptionEntity): DefaultResultResponse
    suspend fun deleteSubscription(id: Int): DefaultResultResponse
    suspend fun editSubscription(entity: SubscriptionEntity): DefaultResultResponse
    /**
     * Takes the SubscriptionStatus enum rather than the raw Int that toSubscriptionStatus reads.
     */
    suspend fun changeStatusOfSubscription(subId: Int, value: SubscriptionStatus): DefaultResultResponse
}
