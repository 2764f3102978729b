/*
 * Promotion plans reply; plans is declared non-null and has no default, unlike the lists in the
 * other replies.
 */
package me.bali.home.data.network.api.dto.responses

data class GetPlansResponse(
    val plans: List<PromotionPlan>
)
