/*
 * A singleton FeedbackEntity callback whose invoke ignores its argument and does nothing.
 */
package me.bali.home.presentation.components.dialogs

import me.bali.home.domain.entities.FeedbackEntity

object FeedbackDialogPreviewSend : (FeedbackEntity) -> Unit {
    override fun invoke(it: FeedbackEntity) {}
}
