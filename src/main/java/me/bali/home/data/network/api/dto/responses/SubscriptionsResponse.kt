/*
 * Reply pairing a status code and message with a nullable list of subscriptions.
 */
package me.bali.home.data.network.api.dto.responses

data class SubscriptionsResponse(val code: Int?, val message: String?, val subscriptions :List<SubscriptionResponse>?)
