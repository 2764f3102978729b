/*
 * Calls FilterAdsApplyAction directly with fixed state holders and captures the FilterEntity it
 * hands to onApplyButtonClick. The tests then check how the deal, rent and slider choices become
 * filter fields. Only the last test launches the app, with no ads seeded, to reach the empty feed.
 */
package me.bali.home.browse

import androidx.compose.runtime.mutableStateOf
import me.bali.home.AppTest
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.presentation.components.bottomSheets.FilterAdsApplyAction
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.home.constans.SortTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the filter sheet's Apply turns its choices into query values by, and the empty feed. */
class FilterRulesTest : AppTest() {

    private fun apply(deal: DealType, rent: RentTypes, prices: ClosedFloatingPointRange<Float>): FilterEntity {
        // Every other choice is set to a neutral value and the action is invoked at once. applied
        // stays null unless the action calls back, and then the !! below fails the test.
        var applied: FilterEntity? = null
        FilterAdsApplyAction(
            sliderState = mutableStateOf(prices),
            adsType = mutableStateOf(AdsTypes.REALTIES),
            dealType = mutableStateOf(deal),
            rentType = mutableStateOf(rent),
            propertyType = mutableStateOf(PropertyType.NONE),
            sortType = mutableStateOf(SortTypes.DATE_NEW),
            location = mutableStateOf<Location?>(null),
            adsFilters = FilterEntity(),
            bedroomsCount = mutableStateOf(BedroomsCount.NONE),
            onApplyButtonClick = { applied = it },
            isSub = false
        )()
        return applied!!
    }

    @Test
    fun rentTypeOnlyWithRentDeal() {
        // A rent type survives only with a rent deal: with SELL the chosen DAILY becomes null, and
        // DealType.NONE leaves no deal type.
        assertEquals(RentTypes.DAILY, apply(DealType.RENT, RentTypes.DAILY, 0f..1_000_000_000f).rentType)
        val sell = apply(DealType.SELL, RentTypes.DAILY, 0f..1_000_000_000f)
        assertNull(sell.rentType)
        assertEquals(DealType.SELL, sell.dealType)
        assertNull(apply(DealType.NONE, RentTypes.NONE, 0f..1_000_000_000f).dealType)
    }

    @Test
    fun sliderEndsMeanNoPriceBound() {
        // 0 to 1,000,000,000 is treated as the slider's two ends, so neither price bound is set.
        val open = apply(DealType.NONE, RentTypes.NONE, 0f..1_000_000_000f)
        assertNull(open.minPrice)
        assertNull(open.maxPrice)
        // Moved ends become whole-number strings, rounded to the nearest: 1499.6 gives "1500" and
        // 500000.0 gives "500000".
        val bounded = apply(DealType.NONE, RentTypes.NONE, 1499.6f..500_000f)
        assertEquals("1500", bounded.minPrice)
        assertEquals("500000", bounded.maxPrice)
    }

    @Test
    fun emptyFeedShowsPlaceholder() {
        launch()
        waitForText("No ads yet")
    }
}
