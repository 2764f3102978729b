package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import me.bali.home.R
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.medium14GrayAE

// Dropdown filter that picks a city, with an outlined card trigger and a menu of options.
@Composable
fun DropdownFiltersByCityMenu(
    modifier: Modifier,
    onLocationPicked: (Location) -> Unit,
    isAnyOptionAvailable: Boolean,
    selectedLocation: MutableState<Location?>,
    cities: List<Location>?,
) {
    // rememberSaveable keeps the menu's open state across activity recreation, such as rotation.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // The "any" option is only offered when a list of cities is present.
    val locations = mutableListOf<Location>().apply {
        // A null list gives an empty menu; an empty but non-null list still gets the "any" entry
        // when it is enabled.
        if (cities != null) {
            cities.forEach(::add)
            if (isAnyOptionAvailable) {
                val anyOption = Location("any", null)
                add(anyOption)
            }
        }
    }
    Box(
        modifier = modifier,
    ) {
        val shape = RoundedCornerShape(7.5.dp)
        val border = BorderStroke(
            width = 1.dp,
            color = black,
        )
        val colors = CardDefaults.outlinedCardColors(
            containerColor = Color.Transparent
        )
        OutlinedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .clickable {
                    expanded.value = true
                },
            shape = shape,
            colors = colors,
            border = border,
        ) {
           Row(
               modifier = Modifier
                   .fillMaxSize()
                   .padding(horizontal = 12.dp),
               verticalAlignment = Alignment.CenterVertically,
               horizontalArrangement = Arrangement.SpaceBetween
           ) {
               // Shows the "all" label both when nothing is selected and when the selected
               // location has no title.
               Text(
                   text = selectedLocation.value?.title ?: stringResource(R.string.all),
                   style = medium14GrayAE
               )
               Icon(
                   painter = painterResource(R.drawable.ic_dropdown),
                   contentDescription = null,
                   tint = black
               )
           }
        }
        // The menu is placed inside the same Box as the card, so it opens anchored to the card.
        // Outside taps close it through onDismissRequest.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp
                )
        ) {
            // Entries keep the order of cities, with the "any" entry last. On click, the
            // caller-owned selectedLocation is written before onLocationPicked runs, so the
            // callback already sees the new value.
            locations.forEach { location ->
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        selectedLocation.value = location
                        onLocationPicked(location)
                    }
                ) {
                    // A null title falls back to the "all" label.
                    Text(text = location.title ?: stringResource(R.string.all))
                }
            }
        }
    }
}
