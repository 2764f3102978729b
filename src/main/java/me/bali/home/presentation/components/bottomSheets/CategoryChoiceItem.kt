package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.constans.CategoriesEnum

/**
 * One category card of the picker grid.
 */
@Composable
fun ColumnScope.CategoryChoiceItem(
    categoriesEnum: CategoriesEnum,
    onCategoryPicked: (CategoriesEnum) -> Unit
) {
    // weight exists only in ColumnScope, so it comes from the enclosing column scope, not the
    // grid item scope.
    CategoryFilterItem(Modifier.weight(0.5f).height(136.dp).padding(2.5f.dp), categoriesEnum, onCategoryPicked)
}
