/*
 * Reusable Compose dialogs for confirming, deleting, reporting, sending feedback and prompting an
 * app update, each drawn inside a card or surface. Visibility is owned by the caller: some dialogs
 * take a visibility flag or state and draw nothing when it is false, while the rest are shown
 * whenever they are composed. None of them hides itself, so every button and dismiss request only
 * fires callbacks, and the caller must clear the flag or stop composing the dialog. The feedback
 * dialog keeps its own saveable field state and passes it to a send action.
 */
package me.bali.home.presentation.components.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import me.bali.home.R
import me.bali.home.domain.entities.FeedbackEntity
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.bold12Black
import me.bali.home.presentation.theme.bold25Blue40
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.white

/**
 * The dialog only reads visibility and never writes it, so the caller's onConfirm and onDismiss
 * must set visibility.value to false or the dialog stays open.
 */
@Composable
fun ConfirmationDialog(
    title: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    visibility: MutableState<Boolean>
) {
    // Reading visibility.value here subscribes this composable to the state, so flipping it
    // elsewhere recomposes and removes the dialog.
    if (visibility.value) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(stringResource(R.string.yes), color = colorResource(R.color.blue40))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(
                        stringResource(R.string.no),
                        color = colorResource(R.color.gray_66)
                    )
                }
            },
            title = { Text(text = title) },
        )
    }
}

@PreviewLightDark
@Composable
fun ConfirmationDialogPreview() {
    ConfirmationDialog(
        title = "Are you sure?",
        onConfirm = {},
        onDismiss = {},
        visibility = remember { mutableStateOf(true) }
    )
}

/**
 * Has no visibility parameter, so it is shown for as long as the caller composes it.
 */
@Composable
fun ReportAdvertisementDialog(
    modifier: Modifier,
    onReportClicked: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Held with remember rather than rememberSaveable, so typed report text is lost when the
    // activity is recreated, and it starts empty each time the dialog re-enters composition.
    val reportText = remember { mutableStateOf("") }

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = white)
        ) {
            // The same state holder is passed down, so the content both reads and writes
            // reportText; onReportClicked receives a String.
            reportAdvertisementDialogContent(onDismiss, onReportClicked, reportText)
        }
    }
}

/**
 * Shown whenever composed; styling defaults can be overridden, but titleTextRes and both callbacks
 * are required.
 */
@Composable
fun ReusableDeleteDialog(
    cornerRadius: Dp = 10.dp,
    deleteButtonBackgroundColor: Color = white,
    cancelButtonBackgroundColor: Color = grayF0,
    deleteButtonOutlineColor: Color = black,
    cancelButtonOutlineColor: Color = grayF0,
    titleTextStyle: TextStyle = bold12Black,
    buttonTextStyle: TextStyle = medium14Black,
    onDismiss: () -> Unit,
    onDeleteClicked: () -> Unit,
    @StringRes titleTextRes: Int
) {
    // Button corners are fixed at 8.dp, separate from cornerRadius, which only shapes the outer
    // surface.
    val buttonCorner = 8.dp

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 25.dp),
            shape = RoundedCornerShape(cornerRadius),
        ) {
            // Arguments are positional, so the order must match the content function's parameter
            // list exactly; swapping the two outline colors or the two background colors would
            // still compile.
            reusableDeleteDialogContent(
                titleTextRes,
                titleTextStyle,
                onDeleteClicked,
                deleteButtonBackgroundColor,
                buttonCorner,
                deleteButtonOutlineColor,
                onDismiss,
                cancelButtonOutlineColor,
                cancelButtonBackgroundColor,
                buttonTextStyle
            )
        }
    }
}

@Composable
fun FeedbackDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    onSendClick: (FeedbackEntity) -> Unit,
    isLoading: Boolean
) {
    // The three fields use rememberSaveable and are declared above the visible check, so typed
    // values survive recreation and persist when visible toggles while this composable stays in
    // composition.
    val name = rememberSaveable { mutableStateOf("") }
    val phoneNumber = rememberSaveable { mutableStateOf("") }
    val message = rememberSaveable { mutableStateOf("") }
    val context = LocalContext.current

    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable onClick lambda below.
    val errorFieldsMessage = stringResource(R.string.fill_all_required_fields)

    if (visible) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            Box(
                modifier = Modifier.background(Color.White, RoundedCornerShape(8)),
                contentAlignment = Alignment.Center
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        IconButton(onClick = onDismiss) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_cross),
                                contentDescription = stringResource(R.string.close_button_desc)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    Text(text = stringResource(R.string.feedback), style = bold25Blue40)
                    Spacer(modifier = Modifier.height(16.dp))

                    // Each field has 20.dp padding on all sides, so with the 8.dp spacers the
                    // visible gap between two fields is 20 + 8 + 20 = 48.dp.
                    FeedbackInputField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        state = name,
                        placeHolderTextRes = R.string.your_name,
                        keyboardOptions = KeyboardOptions()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    FeedbackInputField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        state = phoneNumber,
                        placeHolderTextRes = R.string.phone_hint,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    FeedbackInputField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                            .heightIn(min = 100.dp),
                        state = message,
                        placeHolderTextRes = R.string.your_message,
                        keyboardOptions = KeyboardOptions()
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    OutlinedButton(
                        onClick = {
                            if (!isLoading) FeedbackDialogSendAction(
                                name,
                                phoneNumber,
                                message,
                                onSendClick,
                                context,
                                errorFieldsMessage
                            )()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        shape = RoundedCornerShape(25.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = blue4A
                        ),
                        border = BorderStroke(
                            width = 0.dp,
                            color = Color.Transparent
                        )
                    ) {
                        // While isLoading, the button shows the loader and the onClick above sends
                        // nothing.
                        FeedbackDialogButtonContent(isLoading)
                    }
                }
            }
        }
    }
}

/**
 * State is hoisted: the field keeps nothing itself, so its text lives only in the MutableState
 * passed by the caller.
 */
@Composable
fun FeedbackInputField(
    modifier: Modifier,
    state: MutableState<String>,
    placeHolderTextRes: Int,
    keyboardOptions: KeyboardOptions
) {
    val value = state.value
    OutlinedTextField(
        value = value,
        onValueChange = { state.value = it },
        modifier = modifier,
        placeholder = {
            Text(
                text = stringResource(placeHolderTextRes),
                textAlign = TextAlign.Start
            )
        },
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = RoundedCornerShape(17.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = white,
            unfocusedContainerColor = white,
            disabledContainerColor = white,
            errorContainerColor = white,
            focusedBorderColor = blue4A,
            unfocusedBorderColor = blue4A,
            disabledBorderColor = blue4A,
            errorBorderColor = blue4A)
    )
}

/**
 * Hidden when isVisible is false; the caller must clear that flag from onDismiss or onConfirm.
 */
@Composable
fun UpdateAppDialog(
    isForceUpdate: Boolean,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    if (isVisible) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = if (isForceUpdate) DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ) else DialogProperties()
        ) {

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = white)
            ) {
                // isForceUpdate and onDismiss are also passed to the content, which decides what
                // dismiss options it offers.
                updateAppDialogContent(isForceUpdate, onDismiss, onConfirm)
            }
        }
    }
}

/**
 * A generic two-action dialog with a string resource title; as with UpdateAppDialog, the caller
 * owns isVisible.
 */
@Composable
fun ReusableDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    @StringRes titleTextRes: Int,
    isVisible: Boolean
) {
    if (isVisible) {
        Dialog(onDismissRequest = onDismiss) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = white)
            ) {
                reusableDialogContent(titleTextRes, onDismiss, onConfirm)
            }
        }
    }
}

/**
 * Previews pass empty callbacks, so the buttons do nothing there.
 */
@PreviewLightDark
@Composable
fun FeedbackDialogPreview() {
    FeedbackDialog(visible = true, onDismiss = {}, onSendClick = {}, isLoading = false)
}

@PreviewLightDark
@Composable
fun UpdateAppDialogPreview() {
    // The positional arguments are isForceUpdate = true and isVisible = true, so the preview shows
    // the non-dismissable forced variant.
    UpdateAppDialog(true, true, onDismiss = {}, onConfirm = {})
}

@PreviewLightDark
@Composable
fun ReportAdvertisementDialogPreview() {
    ReportAdvertisementDialog(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp), onReportClicked = {}, onDismiss = {})
}
