package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium12GrayAE

/**
 * Sheet body with a title above a two-column grid of categories; each pick is passed to
 * onCategoryPicked.
 */
@Composable
fun ChooseCategoryBottomSection(
    modifier: Modifier,
    onCategoryPicked: (CategoriesEnum) -> Unit,
    categories: List<CategoriesEnum>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            stringResource(R.string.choose_a_category),
            style = bold22Black
        )

        Spacer(modifier = Modifier.height(25.dp))

        // Two fixed columns; fillMaxSize lets the grid take the height left under the title and
        // scroll on its own. An empty list leaves only the title.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize()
        ) {
            items(categories) { category ->
                CategoryChoiceItem(category) { categoriesEnum ->
                    onCategoryPicked(
                        categoriesEnum
                    )
                }
            }
        }
    }
}

/**
 * Card for one category that reports that category when tapped.
 */
@Composable
fun CategoryFilterItem(
    modifier: Modifier,
    category: CategoriesEnum,
    onItemClicked: (category: CategoriesEnum) -> Unit
) {

    // Keyed on both the category and the callback, so the click lambda survives recomposition and
    // is rebuilt only when either changes.
    val onCategoryPicked = remember(category, onItemClicked) {
        { onItemClicked(category) }
    }

    // The zero-width transparent border hides the outline, so only the grayF0 fill marks the card.
    OutlinedCard(
        onClick = onCategoryPicked,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors =
            CardDefaults.outlinedCardColors(
                containerColor = grayF0
            ),
        border = BorderStroke(0.dp, Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No content description, since the title text below names the category.
            Icon(
                painter = painterResource(category.iconRes),
                contentDescription = null,
                tint = black
            )

            Spacer(modifier = Modifier.height(26.dp))

            Text(
                stringResource(category.titleRes),
                style = bold15Black
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                stringResource(category.descriptionRes),
                style = medium12GrayAE
            )
        }
    }
}
