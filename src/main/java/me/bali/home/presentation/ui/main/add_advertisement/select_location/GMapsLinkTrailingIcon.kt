/*
 * Picks the trailing adornment for the map-link field from the validation state and the current
 * link text.
 */
package me.bali.home.presentation.ui.main.add_advertisement.select_location

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.ui.main.general.states.UniversalStates

@Composable
internal fun GMapsLinkTrailingIcon(
    googleMapValidationState: UniversalStates,
    gMapsLink: MutableState<String>
) {
    // Loading wins: the loader shows even when text is present, and when not loading with an empty
    // link nothing is drawn.
    when {
        googleMapValidationState.isLoading -> DotLoader(dotSize = 4.dp, spaceBetween = 1.dp)
        // Tapping clears the shared state, which also hides this icon on the next recomposition.
        gMapsLink.value.isNotEmpty() -> Icon(imageVector = Icons.Default.Clear, contentDescription = null, modifier = Modifier.clickable { gMapsLink.value = "" })
    }
}
