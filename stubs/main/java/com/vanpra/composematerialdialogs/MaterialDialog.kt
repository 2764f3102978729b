// Stand-in for MaterialDialog, rememberMaterialDialogState and the dialog buttons of
// compose-material-dialogs (com.vanpra.composematerialdialogs): the only served version (0.5.1)
// calls an accompanist-pager API that the app's accompanist 0.36.0 no longer has, so its picker
// can't run here. A Compose Dialog shown while the state says so, with the content above a row of
// buttons; the positive button hands the content's choice on (see datepicker) and closes it.
package com.vanpra.composematerialdialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** Whether the dialog shows. */
class MaterialDialogState(initialValue: Boolean = false) {
    var showing by mutableStateOf(initialValue)
        private set

    fun show() {
        showing = true
    }

    fun hide() {
        showing = false
    }
}

@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    remember { MaterialDialogState(initialValue) }

/** What the dialog's content sees: its state, and what the positive button submits. */
class MaterialDialogScope internal constructor(val dialogState: MaterialDialogState) {
    internal var onPositive: () -> Unit = {}
}

class MaterialDialogButtons internal constructor(private val scope: MaterialDialogScope) {

    @Composable
    fun positiveButton(text: String, onClick: () -> Unit = {}) {
        TextButton(onClick = {
            scope.onPositive()
            onClick()
            scope.dialogState.hide()
        }) { Text(text) }
    }

    @Composable
    fun negativeButton(text: String, onClick: () -> Unit = {}) {
        TextButton(onClick = {
            onClick()
            scope.dialogState.hide()
        }) { Text(text) }
    }
}

@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    buttons: @Composable MaterialDialogButtons.() -> Unit = {},
    content: @Composable MaterialDialogScope.() -> Unit
) {
    if (!dialogState.showing) return
    val scope = remember(dialogState) { MaterialDialogScope(dialogState) }
    Dialog(onDismissRequest = { dialogState.hide() }) {
        Surface(shape = RoundedCornerShape(8.dp)) {
            Column {
                scope.content()
                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    MaterialDialogButtons(scope).buttons()
                }
            }
        }
    }
}
