/*
 * Renders one tappable category tile: a rounded, gray-filled card showing the category's localized
 * title in the top-left corner and its banner image anchored bottom-right. Every tap goes straight
 * to the caller's onCategoryClicked, and the caller's modifier sets the tile's size.
 */
package me.bali.home.presentation.components.items

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium12Black

@Composable
fun CategoryItem(modifier: Modifier, category: CategoriesEnum, onCategoryClicked: () -> Unit) {
    // Resolved once so the same localized string serves as both the visible label and the image's
    // accessibility description.
    val title = stringResource(category.titleRes)
    val shape = RoundedCornerShape(10.dp)
    val colors = CardDefaults.outlinedCardColors(containerColor = grayF0)
    // A zero-width transparent stroke removes OutlinedCard's default outline, leaving only the
    // grayF0 fill.
    val stroke = BorderStroke(0.dp, Color.Transparent)
    OutlinedCard(
        onClick = onCategoryClicked,
        modifier = modifier,
        shape = shape,
        colors = colors,
        border = stroke,
    ) {
        // Padding covers start, top and end only, so the bottom-aligned banner sits flush against
        // the card's lower edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 5.dp, top = 5.dp, end = 5.dp),
            contentAlignment = Alignment.TopStart,
        ){
            // Declared before the Text, so the title paints over the banner wherever they overlap.
            Image(painter = painterResource(category.bannerRes), contentDescription = title, modifier = Modifier.align(
                Alignment.BottomEnd))
            // The 55.dp end padding makes long titles wrap before the right-hand side, where the
            // banner is anchored.
            Text(text = title, modifier = Modifier.align(Alignment.TopStart).padding(end = 55.dp), style = medium12Black)
        }
    }
}
