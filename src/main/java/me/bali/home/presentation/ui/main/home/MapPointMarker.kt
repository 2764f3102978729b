/*
 * Draws the map marker for a point that is not selected: a white outlined card with a 1 dp grey
 * border and rounded corners, holding the price text. SelectedMapPointMarker draws the selected
 * one with a blue fill and full grouped digits instead.
 */
package me.bali.home.presentation.ui.main.home

import android.icu.text.CompactDecimalFormat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.util.Locale

import me.bali.home.data.network.api.dto.responses.Point
import me.bali.home.presentation.theme.bold12Black
import me.bali.home.presentation.theme.grayE9
import me.bali.home.presentation.theme.white

/**
 * Card showing the point's price in short compact form plus " Rp", e.g. 1500000 becomes "1.5M Rp"
 * in an English locale.
 */
@Composable
internal fun MapPointMarker(
    point: Point,
) {
    // The formatter is built from Locale.getDefault() on every composition, so the abbreviation
    // suffix and the decimal separator follow the device locale. Nothing is cached between
    // markers.
    OutlinedCard(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.outlinedCardColors(white),
        border = BorderStroke(1.dp, grayE9),
        content = {
            Text(
                text = CompactDecimalFormat.getInstance(
                    Locale.getDefault(),
                    CompactDecimalFormat.CompactStyle.SHORT
                ).format(point.price) + " Rp",
                modifier = Modifier.padding(4.dp),
                style = bold12Black
            )
        }
    )
}
