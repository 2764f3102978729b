/*
 * Draws a full-width outlined text field bound to reportText, with 35dp of space below it. Each
 * keystroke goes through a remembered ReportAdvertisementReportTextSetter into reportText, and the
 * field reads the new value back when it recomposes.
 */
package me.bali.home.presentation.components.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import me.bali.home.R
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.gray91
import me.bali.home.presentation.theme.regular12Black
import me.bali.home.presentation.theme.white

/**
 * Report input item for a lazy list; the LazyItemScope receiver goes unused. The text lives in
 * the caller-owned reportText, so it outlives recomposition of this
 * item.
 */
@Composable
fun LazyItemScope.ReportAdvertisementItem(reportText: MutableState<String>) {
    // The setter is remembered without keys, so it keeps writing to the first reportText it was
    // built with. The caller must therefore pass the same state object on every recomposition. The
    // field is at least 100dp tall and can grow with its text. Its container stays white whether
    // focused or not, and the cursor and focused indicator are black.
    OutlinedTextField(
        value = reportText.value,
        onValueChange = remember { ReportAdvertisementReportTextSetter(reportText) },
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 100.dp),
        textStyle = regular12Black,
        placeholder = { Text(text = stringResource(id = R.string.report_placeholder)) },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = white,
            unfocusedContainerColor = white,
            cursorColor = black,
            selectionColors = TextSelectionColors(handleColor = black, backgroundColor = gray91),
            focusedIndicatorColor = black
        )
    )
    // Adds 35dp of vertical space below the field, inside the same item.
    Spacer(modifier = Modifier.height(35.dp))
}
