/*
 * Shows the "fill the parameters" checklist row only when the visibility flag is true. When shown,
 * it is a full-width CategoryItem bound to the parameters completion flag and the category
 * callback.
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

@Composable
fun LazyItemScope.AddAdsScreenContentFillParametersItem(
    shouldFillTheParametersBeVisible: Boolean,
    isParametersCompleted: Boolean,
    onCategoryClick: () -> Unit,
) {
    // When the flag is false nothing is emitted, so the row and its 21 dp bottom padding take no
    // space, although the enclosing list item still exists.
    if (shouldFillTheParametersBeVisible) {
        CategoryItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 21.dp),
            title = stringResource(id = R.string.fill_the_parameters),
            description = stringResource(
                id = R.string.select_the_object_s_parameters_specify_the_type_and_period_of_lease,
            ),
            isCompleted = isParametersCompleted,
            onClick = onCategoryClick,
        )
    }
}
