/*
 * Shows the "add description" row of the add-advertisement checklist as a full-width CategoryItem.
 * The caller supplies whether the row is marked completed and what a tap does.
 */
package me.bali.home.presentation.ui.main.add_advertisement

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.ui.main.add_advertisement.components.CategoryItem

/**
 * Needs a LazyItemScope receiver, so it can only be called inside a lazy list item block, as
 * AddAdsScreenContentLazyColumnContent does.
 */
@Composable
fun LazyItemScope.AddAdsScreenContentAddDescriptionItem(
    isDescriptionCompleted: Boolean,
    onAddDescriptionClick: () -> Unit,
) {
    CategoryItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 21.dp),
        title = stringResource(id = R.string.add_description),
        description = stringResource(id = R.string.tell_us_the_most_useful),
        isCompleted = isDescriptionCompleted,
        onClick = onAddDescriptionClick,
    )
}
