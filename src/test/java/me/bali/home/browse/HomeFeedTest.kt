package me.bali.home.browse

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import me.bali.home.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

class HomeFeedTest : AppTest() {

    private fun adsRequests() = standIns.api().requests().filter { it.startsWith("GET /v2/ads?") }

    /** J15: the feed asks for pages of 30 and loads the next page at the end of the list. */
    @Test
    fun feedPagesByThirty() {
        (1..34).forEach { standIns.api().seedAd("owner@example.com", "realty", "Villa $it", 1_000_000L * it) }
        launch()
        waitForText("Villa 34")
        assertTrue(adsRequests().any { it.contains("offset=0") && it.contains("limit=30") })
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(15)
        waitUntil("no next page") { adsRequests().any { it.contains("offset=30") && it.contains("limit=30") } }
        settle()
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(17)
        waitForText("Villa 1")
    }

    /** J16: a category tile narrows the feed to that type; back clears it. */
    @Test
    fun categoryTileFiltersAndBackClears() {
        standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000)
        standIns.api().seedAd("owner@example.com", "transport", "Red scooter", 900_000)
        launch()
        waitForText("Red scooter")
        waitForText("Real estate").performClick()
        waitForText("Sea villa")
        assertTrue(adsRequests().last().contains("adv_type=realty"))
        compose.onAllNodes(hasContentDescription("Back"))[0].performClick()
        waitForText("Red scooter")
        assertFalse(adsRequests().last().contains("adv_type"))
    }

    /** Back on the feed with no category selected leaves the app. */
    @Test
    fun backWithoutCategoryLeavesApp() {
        val scenario = launch()
        waitForText("Search")
        var finishing = false
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); finishing = it.isFinishing }
        assertTrue(finishing)
    }

    /** J17: Apply sends the sheet's values; Reset clears them. A tall screen shows the whole sheet. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun filterSheetAppliesAndResets() {
        standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000)
        launch()
        waitForText("Sea villa")
        openFilters()
        // The sheet is drawn over the feed, which has a tile of the same name.
        waitForText("Villas, apartments and houses")
        compose.onAllNodes(hasText("Real estate")).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        waitForText("Rent").performClick()
        waitForText("Daily").performClick()
        compose.onNode(hasText("0") and hasSetTextAction()).performTextReplacement("1000")
        waitForText("Newest first").performClick()
        waitForText("Price: low to high").performClick()
        val applied = applyAndWait()
        listOf("adv_type=realty", "deal_type=rent", "rent_type=daily", "min_price=1000", "order_by=price", "sort_order=ASC")
            .forEach { assertTrue("$it in $applied", applied.contains(it)) }
        assertFalse(applied.contains("max_price"))
        openFilters()
        waitForText("Reset").performClick()
        val reset = applyAndWait()
        listOf("rent_type", "min_price", "order_by=price").forEach { assertFalse("$it in $reset", reset.contains(it)) }
    }

    /** Taps Apply and returns the feed request it makes. */
    private fun applyAndWait(): String {
        val before = adsRequests().size
        waitForText("Apply").performClick()
        waitUntil("Apply made no request") { adsRequests().size != before }
        return adsRequests().last()
    }

    private fun openFilters() {
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("Search") and hasClickAction()))[0].performClick()
        settle()
    }
}
