/*
 * Adds a single lazy-list item holding a form for a property's location: a city card and a Google
 * Maps link field. The caller owns the `gMapsLink` and `location` states, and this code writes to
 * them directly. The card keeps two local states, an expanded flag and its measured size, and
 * hands both to SelectLocationCardContent along with `location` and `cities`. Each keystroke in
 * the link field goes straight into `gMapsLink`. `googleMapValidationState` is only read here, to
 * set the field's error look and to pass on to GMapsLinkTrailingIcon.
 */
package me.bali.home.presentation.ui.main.add_advertisement.select_location

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import me.bali.home.R
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.medium15Black
import me.bali.home.presentation.ui.main.general.states.UniversalStates

/**
 * The select-location form as LazyListScope content.
 */
internal fun LazyListScope.selectLocationItems(
    padding: PaddingValues,
    gMapsLink: MutableState<String>,
    googleMapValidationState: UniversalStates,
    location: MutableState<Location>,
    cities: List<Location>
) {

    // The whole form is one `item` with no key, so the list treats it as one unit and the local
    // states below belong to it.
    item {
        // The caller's padding is applied once around the whole column rather than to each child.
        Column(
            modifier = Modifier.padding(padding)
        ) {
            // The 0.5dp line gets `grayD9` through `background`, which paints the whole divider
            // area on top of the Divider's default colour.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(color = grayD9)
            )

            // Gap between the divider and the heading.
            Spacer(modifier = Modifier.height(10.dp))

            // The heading and labels share a 25dp horizontal inset so they line up with the card
            // and the link field.
            Text(
                modifier = Modifier
                    .padding(horizontal = 25.dp),
                text = stringResource(id = R.string.where_is_your_property),
                style = bold22Black
            )

            // The larger top padding of 35dp separates the heading from the first field label.
            Text(
                modifier = Modifier
                    .padding(start = 25.dp, top = 35.dp, end = 25.dp, bottom = 13.dp),
                text = stringResource(id = R.string.location),
                style = bold15Black
            )

            // These states are created with `remember` inside the item, so they live only while
            // this item stays composed. Until the card's first layout, `textFieldSize` stays
            // `Size.Zero`.
            val textFieldSize = remember { mutableStateOf(Size.Zero) }
            // The value starts `false`, so the dropdown opens closed. Each card click flips it, so
            // two clicks return it to closed.
            val isDropDownExpanded = remember { mutableStateOf(false) }

            // The positioning callback is remembered so the modifier gets the same lambda on
            // every recomposition. It copies the card's pixel size into textFieldSize for
            // SelectLocationCardContent, which reads Size.Zero until the first layout. The click handler needs no
            // key because isDropDownExpanded is the same state object for the item's lifetime.
            OutlinedCard(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .fillMaxWidth()
                    .height(36.dp)
                    .onGloballyPositioned(
                        remember {
                            { coordinates: LayoutCoordinates ->
                                textFieldSize.value = coordinates.size.toSize()
                            }
                        }
                    ),
                shape = RoundedCornerShape(7.5.dp),
                border = BorderStroke(width = 1.dp, color = black),
                onClick = remember {
                    { isDropDownExpanded.value = !isDropDownExpanded.value }
                },
                content = {
                    SelectLocationCardContent(
                        citiesDropdown = isDropDownExpanded,
                        location = location,
                        cardSize = textFieldSize,
                        cities = cities
                    )

                }
            )

            // Label for the link field below.
            Text(
                modifier = Modifier
                    .padding(start = 25.dp, top = 15.dp, end = 25.dp),
                text = stringResource(id = R.string.google_maps),
                style = bold15Black
            )

            // `onValueChange` is keyed on `gMapsLink`, so a new state object from the caller gets
            // a new writer. `isError` needs three things together: validation has not succeeded,
            // is not loading, and the text is non-empty. So an empty field never shows an error.
            // "abc" shows one only after validation settles without success. Both the focused and
            // unfocused borders use black, so the border colour does not change with focus.
            OutlinedTextField(
                modifier = Modifier
                    .padding(horizontal = 25.dp, vertical = 15.dp)
                    .fillMaxWidth(),
                value = gMapsLink.value,
                onValueChange = remember(gMapsLink) {
                    { newValue: String -> gMapsLink.value = newValue }
                },
                shape = RoundedCornerShape(7.5.dp),
                textStyle = medium15Black,
                trailingIcon = {
                    GMapsLinkTrailingIcon(
                        googleMapValidationState = googleMapValidationState,
                        gMapsLink = gMapsLink
                    )
                },
                singleLine = true,
                isError = !googleMapValidationState.isSuccess &&
                        !googleMapValidationState.isLoading &&
                        gMapsLink.value.isNotEmpty(),
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = Color.Transparent,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedBorderColor = black,
                    unfocusedBorderColor = black
                )
            )
        }
    }
}
