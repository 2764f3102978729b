/*
 * Declares subscription management: paged listing, adding, editing, deleting, and switching a
 * subscription's status. Every call except the listing returns a DefaultResultResponse.
 */
package me.bali.home.domain.usecase.interfaces

import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.SubscriptionsResponse
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.presentation.constans.SubscriptionStatus

interface SubscriptionsUseCase {
    suspend fun getSubscriptions(offset: Int, limit: Int, lang: String): SubscriptionsResponse
    suspend fun addSubscription(entity: SubscriptionEntity): DefaultResultResponse
    suspend fun editSubscription(entity: SubscriptionEntity): DefaultResultResponse
    suspend fun deleteSubscription(id: Int): DefaultResultResponse
    /**
     * The new status is a SubscriptionStatus value from the presentation constants, not a raw
     * flag.
     */
    suspend fun changeStatusOfSubscription(subId: Int, value: SubscriptionStatus): DefaultResultResponse
}
