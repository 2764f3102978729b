/*
 * When invoked, checks three caller-owned text states and either passes them to onSendClick as a
 * FeedbackEntity or shows errorFieldsMessage as a short Toast.
 */
package me.bali.home.presentation.components.dialogs

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import me.bali.home.domain.entities.FeedbackEntity

class FeedbackDialogSendAction(
    private val name: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val message: MutableState<String>,
    private val onSendClick: (FeedbackEntity) -> Unit,
    private val context: Context,
    private val errorFieldsMessage: String
) : () -> Unit {

    override fun invoke() {
        // The values are read at call time, so the latest text is used. Only empty strings fail: a
        // name of " " still passes the check.
        if (name.value.isNotEmpty() && phoneNumber.value.isNotEmpty() && message.value.isNotEmpty()) {
            onSendClick(FeedbackEntity(name.value, phoneNumber.value, message.value))
        } else {
            Toast.makeText(context, errorFieldsMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
