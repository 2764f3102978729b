/*
 * Shows a screen where the user picks a category for a new advertisement. ChooseCategoryScreen
 * gets AddAdsViewModel from Hilt, records the chosen category on it, then calls the caller's
 * navigation callback. ChooseCategoryScreenContent holds no state: it draws the top bar, a divider
 * and the category list, and turns each picked item into AdsTypes with toAdsType.
 */
package me.bali.home.presentation.ui.main.add_advertisement.choose_category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import me.bali.home.domain.mappers.toAdsType
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.components.bottomSheets.ChooseCategoryBottomSection
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel

/**
 * setCategory runs before onCategorySelected, so code reached from the callback that reads this
 * model instance already sees the new category.
 */
@Composable
fun ChooseCategoryScreen(
    modifier: Modifier = Modifier,
    model: AddAdsViewModel = hiltViewModel(),
    onBackButtonClicked: () -> Unit,
    onCategorySelected: () -> Unit,
) {
    ChooseCategoryScreenContent(
        modifier = modifier,
        onBackButtonClicked = onBackButtonClicked,
        onCategorySelected = {
            model.setCategory(it)
            onCategorySelected()
        }
    )
}

/**
 * Takes only callbacks and no view model, which lets the preview below render it without Hilt.
 */
@Composable
fun ChooseCategoryScreenContent(
    modifier: Modifier,
    onBackButtonClicked: () -> Unit,
    onCategorySelected: (AdsTypes) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = { BackButtonTopBar(modifier = Modifier.padding(25.dp)) { onBackButtonClicked() } }
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Divider(modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(grayD9))
            // Here the outer it is the Scaffold's PaddingValues, applied after the horizontal
            // padding to keep the list clear of the top bar. Inside onCategoryPicked, it is the
            // picked item, which shadows the outer name.
            ChooseCategoryBottomSection(
                categories = CategoriesEnum.listOfCategoriesForFilters,
                onCategoryPicked = { onCategorySelected(it.toAdsType()) },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 25.dp)
                    .padding(it)
            )
        }
    }
}

/**
 * Renders the content with empty callbacks, so taps do nothing.
 */
@Preview(showSystemUi = true)
@Composable
fun ChooseCategoryScreenContentPreview() {
    ChooseCategoryScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackButtonClicked = {},
        onCategorySelected = {}
    )
}
