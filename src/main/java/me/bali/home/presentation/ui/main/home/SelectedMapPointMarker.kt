/*
 * Draws the price label for a selected map point as a rounded blue card with bold white text and
 * no visible border.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.text.NumberFormat
import java.util.Locale
import me.bali.home.data.network.api.dto.responses.Point
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold12White

@Composable
internal fun SelectedMapPointMarker(
    points: List<Point>,
    point: Point
) {
    OutlinedCard(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.outlinedCardColors(blue2B),
        border = BorderStroke(0.dp, Color.Transparent),
    ) {
        // The formatter follows the device locale, so its separator characters vary between
        // locales; the replacements below turn both commas and dots into spaces.
        val formatter = NumberFormat.getNumberInstance(Locale.getDefault())

        // The price is looked up in points by matching id, not read from point itself. For
        // example, 1500000 formats as "1,500,000" in an English locale and "1.500.000" in a German
        // one, and both become "1 500 000 Rp".
        Text(
            text = formatter.format(points.find { it.id == point.id }?.price)
                .replace(',', ' ').replace('.', ' ') + " Rp",
            style = bold12White,
            modifier = Modifier.padding(4.dp)
        )
    }
}
