/*
 * Category-pick callback that converts the picked category with toAdsType and stores it in a
 * shared MutableState, so readers of that state recompose.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import me.bali.home.domain.mappers.toAdsType
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.CategoriesEnum

internal class CategoryAdsTypeSetter(
    private val adsType: MutableState<AdsTypes>
) : (CategoriesEnum) -> Unit {
    override fun invoke(category: CategoriesEnum) {
        adsType.value = category.toAdsType()
    }
}
