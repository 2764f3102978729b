/*
 * Draws a location picker: the chosen location's title with a select icon, followed by a dropdown
 * of the given cities. The caller owns all three states: it opens the menu by setting
 * citiesDropdown to true and keeps cardSize set to the card's measured size, because the menu
 * width is read from it. Picking a city writes it into location and closes the menu, so the row's
 * text updates on recomposition.
 */
package me.bali.home.presentation.ui.main.add_advertisement.select_location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.gray
import me.bali.home.presentation.theme.medium15GrayAE

@Composable
fun ColumnScope.SelectLocationCardContent(
    citiesDropdown: MutableState<Boolean>,
    location: MutableState<Location>,
    cardSize: MutableState<Size>,
    cities: List<Location>
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 0.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null title is shown as the localized select-location prompt in place of a name.
            Text(
                text = location.value.title ?: stringResource(R.string.select_location),
                style = medium15GrayAE
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_select),
                contentDescription = null,
                tint = black
            )
        }
    }
    // The card's pixel width is converted to dp so the menu matches the card; if cardSize is still
    // zero, the menu gets zero width. Dismissing only closes the menu and leaves location as it
    // was.
    DropdownMenu(
        expanded = citiesDropdown.value,
        onDismissRequest = { citiesDropdown.value = false },
        modifier = Modifier
            .background(Color.White)
            .height(300.dp)
            .width(with(LocalDensity.current) { cardSize.value.width.toDp() })
    ) {
        // Each city's title is force-unwrapped, so every listed city must have a non-null title or
        // rendering throws.
        cities.forEachIndexed { i, city ->
            DropdownMenuItem(
                text = {
                    Text(text = city.title!!)
                },
                onClick = {
                    location.value = city
                    citiesDropdown.value = false
                }
            )
            // Dividers go only between items: with three cities, indices 0 and 1 get one and index
            // 2 none; an empty list gives an empty menu.
            if (i != cities.lastIndex) {
                Divider(
                    thickness = 1.dp,
                    color = gray.copy(alpha = 0.5f)
                )
            }
        }
    }
}
