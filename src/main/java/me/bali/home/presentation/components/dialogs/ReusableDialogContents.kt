/*
 * Lays out the bodies of four dialogs. Each places a title over a row of buttons and passes clicks
 * to the caller's callbacks, keeping no state of its own. Only the report body works on caller
 * state: the reportText field, which it hands both to the text field and to the submit action. The
 * delete body takes its colours, corner radius and text styles from the caller, while the titles
 * and buttons of the others use fixed theme styles. Showing the dialog window and closing it stay
 * with the callers.
 */
package me.bali.home.presentation.components.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14Blue4a

/**
 * Body of ReportAdvertisementDialog: title, the report field (ReportAdvertisementItem) and the
 * cancel / report buttons. An empty report is not sent (ReportAdvertisementSubmitAction).
 */
@Composable
internal fun reportAdvertisementDialogContent(
    onDismiss: () -> Unit,
    onReportClicked: (String) -> Unit,
    reportText: MutableState<String>
) {
    // A lazy column rather than a plain one, so the title, field and buttons can scroll when they
    // outgrow the height the dialog gives them.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 25.dp, end = 20.dp, bottom = 10.dp)
    ) {
        // The spacer lives in the title's item, which keeps the 20dp gap between the title and the
        // field.
        item {
            Text(
                text = stringResource(R.string.report_advertisement),
                style = bold15Black
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
        item {
            ReportAdvertisementItem(reportText)
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons get action objects built from the callbacks. The submit one gets
                // the reportText state itself rather than its current string.
                TextButton(onClick = ReportAdvertisementDismissAction(onDismiss)) {
                    Text(text = stringResource(R.string.cancel), style = medium14Black)
                }
                TextButton(onClick = ReportAdvertisementSubmitAction(reportText, onReportClicked)) {
                    Text(text = stringResource(R.string.report), style = medium14Blue4a)
                }
            }
        }
    }
}

/**
 * Body of ReusableDeleteDialog: the title and the delete / cancel buttons side by side.
 */
@Composable
internal fun reusableDeleteDialogContent(
    @StringRes titleTextRes: Int,
    titleTextStyle: TextStyle,
    onDeleteClicked: () -> Unit,
    deleteButtonBackgroundColor: Color,
    buttonCorner: Dp,
    deleteButtonOutlineColor: Color,
    onDismiss: () -> Unit,
    cancelButtonOutlineColor: Color,
    cancelButtonBackgroundColor: Color,
    buttonTextStyle: TextStyle
) {
    // Centred column with centre-aligned title text, so a title that wraps stays centred line by
    // line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(titleTextRes),
            style = titleTextStyle,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Each button has weight 1f, so the two split the width left after the 10dp gap equally:
        // in a row 300dp wide, each gets 145dp. Delete comes first, on the start side.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Calls onDeleteClicked and nothing else, so closing the dialog after a delete is left
            // to the caller.
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onDeleteClicked,
                shape = RoundedCornerShape(buttonCorner),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = deleteButtonBackgroundColor),
                border = BorderStroke(1.dp, deleteButtonOutlineColor)
            ) {
                Text(text = stringResource(R.string.delete), style = buttonTextStyle)
            }
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onDismiss,
                shape = RoundedCornerShape(buttonCorner),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = cancelButtonBackgroundColor),
                border = BorderStroke(1.dp, cancelButtonOutlineColor)
            ) {
                Text(text = stringResource(R.string.cancel), style = buttonTextStyle)
            }
        }
    }
}

/**
 * Body of UpdateAppDialog. A forced update has only the Update button; otherwise Cancel
 * dismisses it.
 */
@Composable
internal fun updateAppDialogContent(
    isForceUpdate: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 25.dp, end = 20.dp, bottom = 10.dp)
    ) {
        // The message depends on isForceUpdate, and the buttons below follow the same flag.
        Text(
            text = stringResource(
                if (isForceUpdate) R.string.this_app_version_does_not_work_anymore
                else R.string.you_have_outdated_version_of_the_app
            ),
            style = bold15Black
        )
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a forced update the Cancel button is not composed at all, so Update is the only
            // button this body offers.
            if (!isForceUpdate) {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(R.string.cancel), style = medium14Black)
                }
            }
            // Update is always shown and calls onConfirm whatever isForceUpdate is.
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(R.string.update), style = medium14Blue4a)
            }
        }
    }
}

/**
 * Body of ReusableDialog: the title and the cancel / OK buttons.
 */
@Composable
internal fun reusableDialogContent(
    @StringRes titleTextRes: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Same padding, title style and button row as the update body, but the Cancel button is always
    // present.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 25.dp, end = 20.dp, bottom = 10.dp)
    ) {
        Text(
            text = stringResource(titleTextRes),
            style = bold15Black
        )
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel comes before OK, and Arrangement.End pushes both to the end edge.
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.cancel), style = medium14Black)
            }
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(R.string.ok), style = medium14Blue4a)
            }
        }
    }
}
