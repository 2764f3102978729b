/*
 * UI state for loading promotion plans.
 */
package me.bali.home.presentation.ui.main.payments.promotion.states

import me.bali.home.domain.entities.PromotePlanEntity

/**
 * plans defaults to an empty list, not null; error and errorCode are optional.
 */
data class GetPlansState(
    val isLoading: Boolean = false,
    val plans: List<PromotePlanEntity> = emptyList(),
    val error: Throwable? = null,
    val errorCode: Int? = null
)
