/*
 * Ads-action callback that ignores both the action and its integer value.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import me.bali.home.presentation.constans.AdsActionsEnum

internal object NoOpAdsAction : (AdsActionsEnum, Int) -> Unit {
    override fun invoke(action: AdsActionsEnum, value: Int) {
    }
}
