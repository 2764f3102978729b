/*
 * Captures one category with its click callback, so a no-argument invoke reports that category to
 * the callback.
 */
package me.bali.home.presentation.ui.main.home

import me.bali.home.presentation.constans.CategoriesEnum

private class HomeScreenCategoryClick(
    private val onCategoryClick: (CategoriesEnum) -> Unit,
    private val category: CategoriesEnum,
) : () -> Unit {
    override fun invoke() {
        onCategoryClick.invoke(category)
    }
}
