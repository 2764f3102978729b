package me.bali.home.browse

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import me.bali.home.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class MapSearchFavouritesTest : AppTest() {

    /**
     * Requiring the Button role as well as a click action separates the heart from other clickable
     * nodes below a node with the title; [0] takes the first when several match.
     */
    private fun heartOf(title: String) = compose.onAllNodes(
        hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            hasAnyAncestor(hasText(title))
    )[0]

    /**
     * Only the start of a line is compared, so any query string after the prefix passes.
     */
    private fun waitForRequest(prefix: String) =
        waitUntil("no request $prefix") { standIns.api().requests().any { it.startsWith(prefix) } }

    /** J18: with a category, the map shows the area's markers; a marker's card opens the details. */
    @Test
    fun mapMarkersOpenDetailsCard() {
        val villa = standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000)
        standIns.api().seedAd("owner@example.com", "transport", "Red scooter", 900_000)
        launch()
        waitForText("Real estate").performClick()
        waitForText("Sea villa")
        waitForText("Map").performClick()
        // The marker label for the seeded 5,000,000 price reads 5M Rp; tapping it selects the
        // villa.
        waitForText("5M Rp").performClick()
        val map = standIns.api().requests().last { it.startsWith("GET /v2/map?") }
        // These are substring checks, so any radius value and any further digits after -8.4 or
        // 115.1 pass.
        listOf("adv_type=realty", "radius=", "lat=-8.4", "long=115.1").forEach { assertTrue("$it in $map", map.contains(it)) }
        // The marker tap loads the villa's details, logged as GET /v2/ad/{id} followed by a query.
        waitForRequest("GET /v2/ad/${villa.id}?")
        waitForText("Sea villa").performClick()
        waitForText("Email owner")
    }

    /** J19: search finds an ad by a word of its title and opens it. */
    @Test
    fun searchFindsAdByTitleWord() {
        standIns.api().seedAd("owner@example.com", "realty", "Sunny villa Ubud", 5_000_000)
        standIns.api().seedAd("owner@example.com", "transport", "Red scooter", 900_000)
        launch()
        waitForText("Search").performClick()
        waitForText("Enter text to search for ads")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("villa")
        waitForText("Sunny villa Ubud").performClick()
        waitForText("Email owner")
        // last takes the most recent search request in the log, which must ask for the first page
        // of 30.
        val search = standIns.api().requests().last { it.startsWith("GET /v2/ads/search?") }
        listOf("query_text=villa", "offset=0", "limit=30").forEach { assertTrue("$it in $search", search.contains(it)) }
    }

    /** J20: the heart on a home card adds the favourite, then removes it. */
    @Test
    fun heartOnHomeCardAddsAndRemoves() {
        val user = signedIn()
        val villa = standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000)
        launch()
        waitForText("Sea villa")
        // The card's row, below the category tiles, at the top of the list.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(1)
        heartOf("Sea villa").performClick()
        waitForRequest("POST /v2/fav")
        settle()
        assertTrue(villa.favouritedBy.contains(user.id))
        // The same heart, tapped again after the add, sends a DELETE with the ad id in the path.
        heartOf("Sea villa").performClick()
        waitForRequest("DELETE /v2/fav/${villa.id}")
        settle()
        assertTrue(villa.favouritedBy.isEmpty())
    }

    /** J21: the favourites tab lists the favourite; its heart removes it. */
    @Test
    fun favouritesTabListsAndHeartRemoves() {
        val user = signedIn()
        val villa = standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000)
        villa.favouritedBy.add(user.id)
        launch()
        compose.onAllNodes(hasContentDescription("Favorites"))[0].performClick()
        waitForText("Sea villa")
        heartOf("Sea villa").performClick()
        waitForText("Nothing to show here")
        assertTrue(standIns.api().requests().contains("DELETE /v2/fav/${villa.id}"))
        assertEquals(emptySet<Int>(), villa.favouritedBy)
        // first picks the tab's initial load, which asks for the first page of 30 from offset 0.
        val favs = standIns.api().requests().first { it.startsWith("GET /v2/favs?") }
        listOf("offset=0", "limit=30").forEach { assertTrue("$it in $favs", favs.contains(it)) }
    }

    /** A failed removal's error is cleared by the load on coming back from the details: no toast after it. */
    @Test
    fun favouritesErrorClearsAfterLaterLoad() {
        val user = signedIn()
        standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000).favouritedBy.add(user.id)
        val scenario = launch()
        compose.onAllNodes(hasContentDescription("Favorites"))[0].performClick()
        waitForText("Sea villa")
        val port = standIns.api().port()
        standIns.api().stop()
        try {
            heartOf("Sea villa").performClick()
            waitUntil("no error toast") { ShadowToast.shownToastCount() > 0 }
        } finally {
            standIns.api().start("127.0.0.1", port)
        }
        waitForText("Sea villa").performClick()
        waitForText("Email owner")
        // Counting the favourites loads before going back lets the wait below tell that returning
        // reloaded the list.
        val favs = standIns.api().requests().count { it.startsWith("GET /v2/favs?") }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitUntil { standIns.api().requests().count { it.startsWith("GET /v2/favs?") } > favs }
        settle()
        // Clearing the toast record leaves the count below with only what the second removal
        // shows; zero means the earlier error did not come back.
        ShadowToast.reset()
        heartOf("Sea villa").performClick()
        waitForText("Nothing to show here")
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
