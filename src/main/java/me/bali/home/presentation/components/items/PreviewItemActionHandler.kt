package me.bali.home.presentation.components.items

import me.bali.home.presentation.constans.AdsActionsEnum

// No-op action handler for the preview.
internal object PreviewItemActionHandler : (AdsActionsEnum, Int) -> Unit {
    /**
     * Being an object, one shared instance serves every preview.
     */
    override fun invoke(action: AdsActionsEnum, id: Int) {}
}
