package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.text.DecimalFormat
import java.text.NumberFormat
import me.bali.home.R
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.medium14GrayAE
import me.bali.home.presentation.ui.main.home.constans.SortTypes

/**
 * The caller owns selectedValue. This section and the field both read and write that same state.
 */
@Composable
fun SortBySection(
    modifier: Modifier,
    values: ArrayList<SortTypes>,
    selectedValue: MutableState<SortTypes>,
    onValueSelected: (SortTypes) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.sort_result),
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 16.dp,
            ),
            style = bold15Black,
        )
        SortResultByField(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            values = values,
            selectedValue = selectedValue,
            onValueSelected = onValueSelected,
        )
    }
}

@Composable
fun SortResultByField(
    modifier: Modifier,
    values: ArrayList<SortTypes>,
    selectedValue: MutableState<SortTypes>,
    onValueSelected: (SortTypes) -> Unit,
) {
    // Saved across recreation, so an open menu stays open after a configuration change.
    val expanded = rememberSaveable { mutableStateOf(false) }

    OutlinedCard(
        modifier = modifier.clickable {
            expanded.value = true
        },
        shape = RoundedCornerShape(7.5.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = Color.Transparent,
        ),
        border = BorderStroke(width = 1.dp, black),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows whatever selectedValue holds, even if that entry is not in values.
            Text(
                text = stringResource(
                    id = selectedValue.value.text,
                ),
                style = medium14GrayAE,
            )

            // No content description because the row's text already names the choice.
            Icon(
                painter = painterResource(id = R.drawable.ic_dropdown),
                tint = black,
                contentDescription = null,
            )
        }

        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            // Items appear in the order of values. The menu closes and the shared state updates
            // before the callback runs.
            values.forEach { value ->
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        selectedValue.value = value
                        onValueSelected(value)
                    }
                ) {
                    Text(text = stringResource(id = value.text))
                }
            }
        }

    }
}

fun formatNumber(value: Float): String {
    // The cast is needed to reach the format symbols. NumberFormat itself does not expose them.
    val formatter = (NumberFormat.getNumberInstance(
        java.util.Locale.getDefault()
    ) as DecimalFormat)

    // The getter returns a copy of the symbols, so the changed copy must be set back on the
    // formatter or the space separator is ignored.
    val symbols = formatter.decimalFormatSymbols
    symbols.groupingSeparator = ' ' // space as the thousands separator
    formatter.decimalFormatSymbols = symbols

    // Only the grouping separator is replaced. In a locale using "." for decimals, 1234567.5f
    // gives "1 234 567.5", with at most three fraction digits by default.
    return formatter.format(value)
}
