package me.bali.home.ads

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A phone-sized screen (411 x 914 dp), so the screens' lists show their sections without scrolling. */
@Config(qualifiers = "w411dp-h914dp")
class OwnAdDetailsTest : AppTest() {

    private lateinit var scenario: ActivityScenario<MainActivity>

    /** J30: tapping an own ad opens its details with the status buttons; the switch turns auto-renew on. */
    @Test
    fun ownAdDetailsShowStatusButtonsAndTogglesAutoRenew() {
        val user = signedIn()
        val ad = standIns.api().seedAd(user.email, "realty", "Villa Sunrise", 5_000_000)
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Villa Sunrise").performClick()
        waitForText("Promote")
        waitForText("Edit")
        assertTrue(standIns.api().requests().contains("GET /v2/ad/${ad.id}?lang=en"))

        compose.onNode(isToggleable()).performScrollTo().performClick()
        waitUntil("auto-renew not set") { standIns.api().ad(ad.id).autoRenewal }
        assertTrue(standIns.api().requests().contains("PUT /v2/ad/${ad.id}/auto-renew?auto_renew=true"))
    }

    /** J30 with J26: a photo tapped on the own-ad details opens the preview of the ad's photos, from the first. */
    @Test
    fun ownAdPhotoOpensThePreview() {
        val user = signedIn()
        val ad = standIns.api().seedAd(user.email, "realty", "Villa Sunrise", 5_000_000)
        ad.photos.add(standIns.api().storeImage("one.jpg", byteArrayOf(1)))
        ad.photos.add(standIns.api().storeImage("two.jpg", byteArrayOf(2)))
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Villa Sunrise").performClick()
        waitForText("Renew")
        waitForText("1/2").performClick()
        waitUntil("no preview") { compose.onAllNodes(hasText("Renew")).fetchSemanticsNodes().isEmpty() }
        waitForText("1/2")
        assertTrue(compose.onAllNodes(hasText("1/3")).fetchSemanticsNodes().isEmpty())
    }
}
