package me.bali.home.ads

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A phone-sized screen (411 x 914 dp), so the screens' lists show their sections without scrolling. */
@Config(qualifiers = "w411dp-h914dp")
class EditAdTest : AppTest() {

    private lateinit var scenario: ActivityScenario<MainActivity>

    /** J29: Change from the my-ads menu prefills the sections; a new title goes out with PUT /v2/ad/{id}. */
    @Test
    fun editChangesTheTitle() {
        val user = signedIn()
        val ad = standIns.api().seedAd(user.email, "realty", "Villa Sunrise", 5_000_000)
        ad.type = "1"
        ad.bedrooms = 2
        ad.description = "A quiet villa near the rice fields"
        ad.whatsapp = "+628123456789"
        ad.photos.add(standIns.api().storeImage("villa.jpg", byteArrayOf(1, 2, 3)))
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Villa Sunrise")
        compose.onNode(hasContentDescription("Change") and hasAnyAncestor(hasText("Villa Sunrise", substring = true)))
            .performClick()
        waitForText("Change").performClick()
        // As a user waits for the sections to fill: the prefill from GET /v2/ad/{id} lands first.
        waitUntil("no prefill") { "GET /v2/ad/${ad.id}?lang=en" in standIns.api().requests() }
        settle()

        waitForText("Description").performClick()
        waitForText("Villa Sunrise")
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("Villa Moonrise")
        waitForText("Next").performClick()
        waitForText("Start!").performClick()

        waitForText("Villa Moonrise")
        assertTrue(standIns.api().requests().contains("PUT /v2/ad/${ad.id}"))
        assertEquals("Villa Moonrise", standIns.api().ad(ad.id).title)
        assertEquals(1, ad.photos.size)
    }

    /** J29: Change on an ad deleted elsewhere meanwhile reports the failed load (GET /v2/ad/{id} 404). */
    @Test
    fun editOfAnAdGoneFromTheServerShowsTheError() {
        val user = signedIn()
        val ad = standIns.api().seedAd(user.email, "realty", "Villa Sunrise", 5_000_000)
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Villa Sunrise")
        deleteOnApi("v2/ad/${ad.id}", standIns.api().accounts().signIn(user).apiToken)
        compose.onNode(hasContentDescription("Change") and hasAnyAncestor(hasText("Villa Sunrise", substring = true)))
            .performClick()
        waitForText("Change").performClick()
        waitUntil("no error toast") { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        assertTrue(standIns.api().requests().contains("GET /v2/ad/${ad.id}?lang=en"))
    }
}
