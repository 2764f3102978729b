/*
 * Row label for a location that shows its title in medium14Black; when the title is null nothing
 * is drawn.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.presentation.theme.medium14Black

@Composable
internal fun RowScope.LocationItemLabel(location: Location) {
    location.title?.let { Text(text = it, style = medium14Black) }
}
