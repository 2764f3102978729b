/*
 * Checks the list of the user's own ads behind the "Add realty" tab. One test seeds three ads and
 * drives each row's Change menu to publish, archive and delete, checking the request log and the
 * status the API stores. The other starts with no ads and checks that pressing back from the add
 * flow, which the tab opened by itself, lands on the empty list with no blue loader drawn.
 */
package me.bali.home.ads

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ApiStandIn

/** A phone-sized screen (411 x 914 dp), so the screens' lists show their sections without scrolling. */
@Config(qualifiers = "w411dp-h914dp")
class MyAdsTest : AppTest() {

    /**
     * Set by launch in each test.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Scrolls first because the row may be below the fold. Change is matched inside a node whose
     * text contains the title, so each row's button is told apart.
     */
    private fun pick(title: String, action: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        compose.onNode(hasContentDescription("Change") and hasAnyAncestor(hasText(title, substring = true)))
            .performClick()
        waitForText(action).performClick()
        settle()
    }

    /** J27: the add_ads tab lists the user's ads; Publish, Archive and Delete (confirmed) reach the stand-in. */
    @Test
    fun myAdsListPublishesArchivesAndDeletes() {
        val user = signedIn()
        val archived = standIns.api().seedAd(user.email, "realty", "Villa Sunrise", 5_000_000)
        archived.status = ApiStandIn.STATUS_ARCHIVED
        val published = standIns.api().seedAd(user.email, "realty", "Flat Ocean", 3_000_000)
        val doomed = standIns.api().seedAd(user.email, "realty", "House Rice", 2_000_000)
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Your ads")
        waitForText("House Rice")
        assertTrue(standIns.api().requests().any { it.startsWith("GET /v2/profile/ads") })

        pick("Villa Sunrise", "Publish")
        // The wait ends only when no "Archived" label is left anywhere, so it holds only if the
        // other two seeded ads don't show that label.
        waitUntil("Villa Sunrise not published") { compose.onAllNodes(hasText("Archived")).fetchSemanticsNodes().isEmpty() }
        assertTrue(standIns.api().requests().contains("PUT /v2/ad/${archived.id}/publish"))
        assertEquals(ApiStandIn.STATUS_PUBLISHED, standIns.api().ad(archived.id).status)

        pick("Flat Ocean", "Archive")
        waitForText("Archived")
        assertEquals(ApiStandIn.STATUS_ARCHIVED, standIns.api().ad(published.id).status)

        pick("House Rice", "Delete")
        waitForText("Delete this advertisement?")
        // onNodeWithText needs one exact match. The dialog title only contains "Delete", so the
        // dialog's button is the single node reading exactly "Delete".
        compose.onNodeWithText("Delete").performClick()
        waitUntil("House Rice still listed") { compose.onAllNodes(hasText("House Rice")).fetchSemanticsNodes().isEmpty() }
        assertTrue(standIns.api().requests().contains("DELETE /v2/ad/${doomed.id}"))
        assertNull(standIns.api().ad(doomed.id))
    }

    /**
     * J27: with no ads the tab opens the add flow once; back from it stays on the empty list, with
     * no loader (blue dots) left in the middle of the screen. Drawn with native graphics.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noAdsOpensTheAddFlowOnce() {
        signedIn()
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Choose a category")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Your ads will be here")
        settle()
        // The add flow opened only once: back did not reopen it.
        assertTrue(compose.onAllNodes(hasText("Choose a category")).fetchSemanticsNodes().isEmpty())
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Native graphics mode makes drawing the decor view yield real pixels to inspect.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Counts pixels in the middle third of rows whose blue channel exceeds red by more
            // than 100. Pure blue (0, 0, 255) counts; white (255, 255, 255) and black do not.
            val blue = (view.height / 3 until view.height * 2 / 3).sumOf { y ->
                (0 until view.width).count { x -> bitmap.getPixel(x, y).let { Color.blue(it) - Color.red(it) > 100 } }
            }
            // Any single such pixel fails the test.
            assertEquals("blue loader pixels", 0, blue)
        }
    }
}
