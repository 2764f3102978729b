/*
 * Maps each CategoriesEnum constant one-to-one onto its AdsTypes value. The when has no else
 * branch, so a new enum constant will not compile until it is mapped here.
 */
package me.bali.home.domain.mappers

import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.CategoriesEnum

fun CategoriesEnum.toAdsType() = when (this) {
    CategoriesEnum.REAL_ESTATE -> AdsTypes.REALTIES
    CategoriesEnum.TRANSPORT -> AdsTypes.TRANSPORT
    CategoriesEnum.MARKET -> AdsTypes.MARKET
    CategoriesEnum.SERVICES -> AdsTypes.SERVICE
    CategoriesEnum.EVENTS -> AdsTypes.EVENT
    CategoriesEnum.EXCURSIONS -> AdsTypes.EXCURSION
    CategoriesEnum.BEAUTY -> AdsTypes.BEAUTY
    CategoriesEnum.FINANCE -> AdsTypes.FINANCE
}
