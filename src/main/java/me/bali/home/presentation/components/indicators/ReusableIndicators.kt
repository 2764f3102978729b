/*
 * Draws a row of page-indicator dots that caps the count at five and highlights the selected one.
 * DotsIndicator works out which visible slot holds the selection, then draws each slot with
 * IndicatorDot.
 */
package me.bali.home.presentation.components.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.theme.gray75
import me.bali.home.presentation.theme.white

@Composable
fun DotsIndicator(
    modifier: Modifier = Modifier,
    totalDots: Int,
    selectedIndex: Int,
    selectedColor: Color = white,
    unSelectedColor: Color = gray75,
    dotSize: Dp
) {
    // At most five dots are shown; the selection is mapped onto that visible range.
    val itemsToBeDisplayed = if (totalDots > 5) 5 else totalDots
    // With eight dots, selectedIndex 0 to 2 keeps its slot, 3 to 5 stays on the middle slot 2, 6
    // goes to slot 3 and 7 goes to slot 4, so the first and last two pages still show their own
    // dots.
    val indexToBeSelected = if (totalDots > 5) {
        when(selectedIndex) {
            totalDots -2 -> 3
            totalDots -1 -> 4
            in 3 until totalDots - 2 -> 2
            else -> selectedIndex
        }
    } else selectedIndex

    LazyRow(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ) {
        items(itemsToBeDisplayed) { position ->
            val isSelected = position == indexToBeSelected
            IndicatorDot(
                size = dotSize,
                color = if (isSelected) selectedColor else unSelectedColor,
                isSelected = isSelected
            )

            // The gap comes only between dots, so there is no trailing space after the last one.
            if (position != itemsToBeDisplayed - 1) {
                Spacer(modifier = Modifier.padding(horizontal = 2.dp))
            }
        }
    }
}

@Composable
fun IndicatorDot(
    modifier: Modifier = Modifier,
    size: Dp,
    color: Color,
    isSelected: Boolean
) {
    // A selected dot is twice as wide as it is tall, so the circle clip turns it into a pill. The
    // clip comes before the background so the colour fills only the clipped shape.
    Box(
        modifier = modifier
            .size(width = if(isSelected) size * 2 else size, height = size)
            .clip(CircleShape)
            .background(color)
    )
}

@Preview
@Composable
fun IndicatorsPreview() {
    // Three dots stay under the cap, so slot 1 is highlighted directly.
    DotsIndicator(
        totalDots = 3,
        selectedIndex = 1,
        dotSize = 10.dp
    )
}
