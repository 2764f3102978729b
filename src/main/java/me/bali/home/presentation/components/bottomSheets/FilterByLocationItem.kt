/*
 * Wraps FilterByLocationSection in a holder object. Its LazyItemScope extension invoke renders
 * that section at full width with the stored callback, the selected-location state and the city
 * list.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import me.bali.home.data.network.chat.dto.responses.Location

private class FilterByLocationItem(
    private val onLocationPicked: (Location) -> Unit,
    private val location: MutableState<Location?>,
    private val cities: List<Location>,
) {

    @Composable
    fun LazyItemScope.invoke() {
        FilterByLocationSection(
            modifier = Modifier.fillMaxWidth(),
            onLocationPicked = onLocationPicked,
            location = location,
            cities = cities
        )
    }
}
