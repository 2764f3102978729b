// Stand-in for datepicker and DatePickerDefaults of compose-material-dialogs' datetime module (see
// MaterialDialog.kt for why): a header with the title and the chosen date, a month with previous /
// next buttons (within yearRange) and a grid of its days; days the validator refuses can't be
// chosen. The positive button passes the chosen date to onDateChange.
package com.vanpra.composematerialdialogs.datetime.date

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vanpra.composematerialdialogs.MaterialDialogScope
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class DatePickerColors internal constructor(
    val headerBackgroundColor: Color,
    val headerTextColor: Color,
    val dateActiveBackgroundColor: Color,
)

object DatePickerDefaults {
    /**
     * These defaults are fixed colours, and the function is not composable. The library's colors()
     * is composable and takes its defaults from the MaterialTheme, for example primary for the
     * header and active date backgrounds.
     */
    fun colors(
        headerBackgroundColor: Color = Color(0xFF6200EE),
        headerTextColor: Color = Color.White,
        dateActiveBackgroundColor: Color = Color(0xFF6200EE),
    ) = DatePickerColors(headerBackgroundColor, headerTextColor, dateActiveBackgroundColor)
}

@Composable
fun MaterialDialogScope.datepicker(
    initialDate: LocalDate = LocalDate.now(),
    title: String = "SELECT DATE",
    colors: DatePickerColors = DatePickerDefaults.colors(),
    yearRange: IntRange = IntRange(1900, 2100),
    allowedDateValidator: (LocalDate) -> Boolean = { true },
    onDateChange: (LocalDate) -> Unit = {}
) {
    var selected by remember { mutableStateOf(initialDate) }
    var month by remember { mutableStateOf(YearMonth.from(initialDate)) }
    // In this stub the chosen date reaches onDateChange only through the positive button. The
    // library's datepicker also has waitForPositiveButton; when that is false, it reports each
    // date as soon as it is tapped.
    onPositive = { onDateChange(selected) }

    Column {
        Column(Modifier.fillMaxWidth().background(colors.headerBackgroundColor).padding(16.dp)) {
            Text(title, color = colors.headerTextColor)
            Text(selected.format(DateTimeFormatter.ofPattern("EEE, MMM d, yyyy")), color = colors.headerTextColor)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { month = month.minusMonths(1) }, enabled = month.minusMonths(1).year >= yearRange.first) {
                Icon(Icons.Default.KeyboardArrowLeft, contentDescription = "Previous Month")
            }
            Text(month.format(DateTimeFormatter.ofPattern("MMMM yyyy")), Modifier.weight(1f), textAlign = TextAlign.Center)
            IconButton(onClick = { month = month.plusMonths(1) }, enabled = month.plusMonths(1).year <= yearRange.last) {
                Icon(Icons.Default.KeyboardArrowRight, contentDescription = "Next Month")
            }
        }
        // Weeks start on Sunday; blank cells before the 1st.
        val days = List(month.atDay(1).dayOfWeek.value % 7) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
        days.chunked(7).forEach { week ->
            Row(Modifier.padding(horizontal = 8.dp)) {
                week.forEach { date ->
                    Box(Modifier.weight(1f).aspectRatio(1f), contentAlignment = Alignment.Center) {
                        if (date != null) {
                            val allowed = allowedDateValidator(date)
                            Text(
                                text = date.dayOfMonth.toString(),
                                color = if (!allowed) Color.LightGray else if (date == selected) Color.White else Color.Black,
                                modifier = Modifier
                                    .background(if (date == selected) colors.dateActiveBackgroundColor else Color.Transparent, CircleShape)
                                    .clickable(enabled = allowed) { selected = date }
                                    .padding(8.dp)
                            )
                        }
                    }
                }
                repeat(7 - week.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
