/*
 * Renders every category in CategoriesEnum.listOfCategories as a tile in a flow column holding at
 * most two items per column. Tiles fill each column from top to bottom, and further columns extend
 * to the right. The caller supplies the scroll state, so it can keep or drive the horizontal
 * offset. A tile click reports its category through onCategoryClick.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.components.items.CategoryItem

/**
 * The ExperimentalLayoutApi opt-in allows the FlowColumn call below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ScrollableSectionHeader(
    scrollState: ScrollState,
    onCategoryClick: (CategoriesEnum) -> Unit,
) {

    // Categories laid out in columns of two, scrolled horizontally
    FlowColumn(
        modifier = Modifier
            .padding(vertical = 7.dp)
            .fillMaxWidth()
            .horizontalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalArrangement = Arrangement.Start,
        maxItemsInEachColumn = 2
    ) {
        // Each tile keeps a 1.78 width-to-height ratio and takes weight 1 within its column. Its
        // click lambda is remembered with onCategoryClick and cat as keys, so it is rebuilt only
        // when one of them changes and CategoryItem gets the same callback across recompositions.
        CategoriesEnum.listOfCategories.forEach { cat ->
            CategoryItem(
                modifier = Modifier
                    .aspectRatio(1.78f)
                    .weight(1f)
                    .padding(
                        horizontal = 3.dp,
                        vertical = 5.dp
                    ),
                category = cat,
                onCategoryClicked = remember(onCategoryClick, cat){
                    { onCategoryClick(cat) }
                }
            )
        }
    }
}
