package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.constans.CategoriesEnum

class CategoryItemContent(
    private val items: List<Any?>,
    private val scope: ColumnScope,
    private val onCategoryPicked: (CategoriesEnum) -> Unit
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(itemScope: LazyGridItemScope, index: Int){
        // Every element must be a CategoriesEnum. Any other element, including null, throws
        // ClassCastException here.
        val categoriesEnum = items[index] as CategoriesEnum
        // weight exists only in ColumnScope, so it comes from the captured column scope, not the
        // grid item scope.
        CategoryFilterItem(with(scope){Modifier.weight(0.5f)}.height(136.dp).padding(2.5f.dp), categoriesEnum, onCategoryPicked)
    }
}
