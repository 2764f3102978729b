/*
 * Tests the ad details screen through the UI. Each test seeds ads with standIns.api(), opens one
 * from the home feed and checks what is shown, which intents are started and which requests reach
 * the API. Started intents are read from the Robolectric application shadow one per action, so
 * each click is followed by settle before the read. The chat and report tests also check the
 * records the back end keeps.
 */
package me.bali.home.details

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import me.bali.home.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiStandIn

class AdDetailsTest : AppTest() {

    /**
     * Seeds the ad most tests use, with a description, a WhatsApp number and a map link that the
     * contact and map buttons read.
     */
    private fun seedVilla(): ApiStandIn.Ad = standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000).apply {
        description = "Quiet villa near the beach"
        whatsapp = "+628123456"
        googleLocation = "https://maps.google.com/?q=-8.65,115.21"
    }

    /** Opens the ad from the home feed as a user would. */
    private fun openDetails(title: String = "Sea villa") {
        launch()
        // performScrollTo lets the click reach an ad below the visible feed; the details count as
        // loaded once the e-mail button shows.
        waitForText(title).performScrollTo().performClick()
        waitForText("Email owner")
    }

    /** J22: details of a seeded ad with the author's other ads. */
    @Test
    fun detailsShowAdAndOtherAds() {
        val ad = standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000).apply {
            description = "Quiet villa near the beach"
        }
        standIns.api().seedAd("owner@example.com", "transport", "Owner scooter", 700_000)
        openDetails()
        waitForText("Quiet villa near the beach")
        waitForText("5 000 000 Rp", substring = true)
        waitForText(standIns.api().cities()[0].title)
        waitForText("Other ads by this user")
        // Scrolls the first scrollable list on screen until the other ad's row is composed, since
        // lazy rows off screen are not in the tree.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Owner scooter"))
        waitForText("Owner scooter")
        val requests = standIns.api().requests()
        // Both requests carry a lang query, so the check matches on prefix and leaves the language
        // value open.
        assertTrue(requests.any { it.startsWith("GET /v2/ad/${ad.id}?lang=") })
        assertTrue(requests.any { it.startsWith("GET /v2/other-ads/${ad.id}?lang=") })
    }

    /** J23: e-mail, WhatsApp, copy the number, share and show on map. */
    @Test
    fun contactShareAndMapLinks() {
        val ad = seedVilla()
        openDetails()
        val app = shadowOf(context as Application)
        waitForText("Email owner").performClick()
        settle(300)
        // nextStartedActivity hands back the started intents oldest first, so each action must be
        // read in the order it was fired.
        val email = app.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("owner@example.com", email.data!!.schemeSpecificPart)
        assertEquals("Sea villa", email.getStringExtra(Intent.EXTRA_SUBJECT))

        // The share button is the right one of the two over the photo.
        compose.onNode(SemanticsMatcher("share button") {
            // Picks the button by position: a Button role whose bounds start within 100 px of the
            // top and more than 160 px from the left, which matches the right-hand of the two
            // photo buttons.
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.boundsInRoot.top < 100f && it.boundsInRoot.left > 160f
        }).performClick()
        settle(300)
        val share = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the real send intent under EXTRA_INTENT; its text must end with this
        // ad's path.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/ad/${ad.id}"))

        waitForText("Show on map").performScrollTo().performClick()
        settle(300)
        assertEquals(ad.googleLocation, app.nextStartedActivity.dataString)

        waitForText("WA +628123456").performScrollTo().performClick()
        settle(300)
        assertEquals("https://wa.me/628123456", app.nextStartedActivity.dataString)

        // A long press on the same WhatsApp row copies the number, plus sign kept, to the
        // clipboard instead of opening a link.
        waitForText("WA +628123456").performTouchInput { longClick() }
        settle(300)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("+628123456", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** J24: chat with the owner creates the chat and opens it. */
    @Test
    fun chatWithOwnerOpensNewChat() {
        signedIn()
        val ad = seedVilla()
        openDetails()
        waitForText("Chat with owner").performClick()
        settle()
        // single() fails unless the tap created exactly one chat.
        val chat = standIns.chat().chats().single()
        assertTrue(standIns.chat().requests().any { it.startsWith("POST /chat") })
        // The chat screen is detected by its GET request, which can come after the tap returns,
        // hence the wait.
        waitUntil("chat ${chat.id} not opened") { standIns.chat().requests().any { it.startsWith("GET /chat/${chat.id}") } }
        assertEquals(ad.id, chat.realtyId)
    }

    /** J25: an empty report is refused; a written one is stored and confirmed. */
    @Test
    fun reportIsRefusedWhenEmptyAndStoredWhenWritten() {
        signedIn()
        val ad = seedVilla()
        openDetails()
        waitForText("Report advertisement").performScrollTo().performClick()
        waitForText("Report").performClick()
        settle(500)
        // Tapping Report with the field still empty must send no report request.
        assertTrue(standIns.api().requests().none { it.contains("/report") })
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Fake photos")
        waitForText("Report").performClick()
        settle()
        assertEquals("Fake photos", standIns.api().reports().single().text)
        assertEquals(ad.id, standIns.api().reports().single().adId)
        assertEquals("Your report has been submitted", ShadowToast.getTextOfLatestToast())
    }

    /** J26: tapping the second photo opens the preview at that photo. */
    @Test
    fun photoTapOpensPreviewAtThatPhoto() {
        val ad = seedVilla()
        ad.photos.add(standIns.api().storeImage("a.png", ByteArray(0)))
        ad.photos.add(standIns.api().storeImage("b.png", ByteArray(0)))
        openDetails()
        waitForText("1/2")
        // The photo pager is the scrollable node with a horizontal scroll range; a left swipe
        // moves it from 1/2 to 2/2.
        compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))[0]
            .performTouchInput { swipeLeft() }
        // The counter lies over the photo: a tap on it reaches the photo.
        waitForText("2/2").performClick()
        waitUntil("preview not opened") {
            // The preview counts as open once no Email owner text is left; atLeastOneRootRequired
            // = false keeps the fetch from failing while roots change.
            compose.onAllNodes(hasText("Email owner")).fetchSemanticsNodes(atLeastOneRootRequired = false).isEmpty()
        }
        waitForText("2/2")
    }
}
