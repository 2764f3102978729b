/*
 * Builds the add-advertisement checklist as four lazy list items in fixed order: parameters,
 * photo, description, location. Each item passes its own completion flag and click callback to the
 * matching row composable.
 */
package me.bali.home.presentation.ui.main.add_advertisement

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Flags and callbacks are read when the list content is built. Reflecting a state change needs
 * a new call.
 */
fun LazyListScope.AddAdsScreenContentLazyColumnContent(
    shouldFillTheParametersBeVisible: Boolean,
    isParametersCompleted: Boolean,
    onCategoryClick: () -> Unit,
    isPhotoCompleted: Boolean,
    onAddPhotoClick: () -> Unit,
    isDescriptionCompleted: Boolean,
    onAddDescriptionClick: () -> Unit,
    isLocationCompleted: Boolean,
    onSelectLocationClick: () -> Unit,
) {
    // This item is added even when the parameters row is hidden, because hiding happens inside the
    // row, so the list always holds four items.
    item {
        AddAdsScreenContentFillParametersItem(
            shouldFillTheParametersBeVisible,
            isParametersCompleted,
            onCategoryClick,
        )
    }
    item {
        AddAdsScreenContentAddPhotoItem(isPhotoCompleted, onAddPhotoClick)
    }
    item {
        AddAdsScreenContentAddDescriptionItem(isDescriptionCompleted, onAddDescriptionClick)
    }
    item {
        AddAdsScreenContentSelectLocationItem(isLocationCompleted, onSelectLocationClick)
    }
}
