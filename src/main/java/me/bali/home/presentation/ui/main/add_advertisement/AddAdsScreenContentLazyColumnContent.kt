package me.bali.home.presentation.ui.main.add_advertisement

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Flags and callbacks are fixed at construction. Reflecting a state change needs a new instance.
 */
class AddAdsScreenContentLazyColumnContent(
    private val shouldFillTheParametersBeVisible: Boolean,
    private val isParametersCompleted: Boolean,
    private val onCategoryClick: () -> Unit,
    private val isPhotoCompleted: Boolean,
    private val onAddPhotoClick: () -> Unit,
    private val isDescriptionCompleted: Boolean,
    private val onAddDescriptionClick: () -> Unit,
    private val isLocationCompleted: Boolean,
    private val onSelectLocationClick: () -> Unit,
) : (LazyListScope.() -> Unit) {

    /**
     * Rows appear in this order: parameters, photo, description, location.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(
            content = AddAdsScreenContentFillParametersItem(
                shouldFillTheParametersBeVisible,
                isParametersCompleted,
                onCategoryClick,
            ),
        )
        lazyColumn.item(
            content = AddAdsScreenContentAddPhotoItem(isPhotoCompleted, onAddPhotoClick),
        )
        lazyColumn.item(
            content = AddAdsScreenContentAddDescriptionItem(isDescriptionCompleted, onAddDescriptionClick),
        )
        lazyColumn.item(
            content = AddAdsScreenContentSelectLocationItem(isLocationCompleted, onSelectLocationClick),
        )
    }
}
