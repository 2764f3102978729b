/*
 * Drives the add-ad flow through MainActivity on a signed-in account. Each helper opens one
 * checklist section by its text, fills it and leaves with Next or Save, so the helpers run after
 * startAddFlow, in whatever order a test needs. For photos, a test clicks a card, then pickPhoto
 * answers the picker intent the app started, and the test waits until the API's request log shows
 * the expected number of uploads. Assertions read the ad stored by the API, its request log or the
 * nodes on screen.
 */
package me.bali.home.ads

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import java.io.File
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A phone-sized screen (411 x 914 dp), so the screens' lists show their sections without scrolling. */
@Config(qualifiers = "w411dp-h914dp")
class AddAdTest : AppTest() {

    /**
     * Set by startAddFlow and read by pickPhoto, so pickPhoto only works once startAddFlow has
     * run.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Counts requests, not successes, so a refused upload still adds one:
     * refusedUploadLeavesNoLoadingCard waits for 2 after the session ends.
     */
    private fun uploads() = standIns.api().requests().count { it == "POST /v2/images" }

    /** Answers the photo picker the screen started with a JPEG written into the app's cache. */
    private fun pickPhoto(name: String) {
        // The file sits in the app's own cache dir, so the Uri handed back below points at a file
        // the app can open.
        val file = File(context.cacheDir, name)
        file.outputStream().use {
            // A 64 x 48 solid blue bitmap, compressed at quality 90, is enough to give a real JPEG
            // to upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Lets the click that opened the picker reach the activity before its started intent is
        // read.
        settle(300)
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // This is null if the app has not started an activity for result yet, and the next
            // line then throws, so each call must follow a click that opens the picker.
            val started = shadow.nextStartedActivityForResult
            // Hands the picked file back as the OK result of the very intent the app started, as
            // the system picker would.
            shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    /**
     * The account has no ads, so the "Add realty" tab goes straight into the add flow, and "Rent
     * out quickly" marks the checklist screen.
     */
    private fun startAddFlow() {
        signedIn()
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Choose a category")
        waitForText("Real estate").performClick()
        waitForText("Rent out quickly")
    }

    /**
     * Each waitForText returns the first node whose text matches exactly, so "2" takes the first
     * node reading just "2" once "Villa" is chosen.
     */
    private fun fillParameters() {
        waitForText("Parameters").performClick()
        waitForText("Rent").performClick()
        waitForText("Villa").performClick()
        waitForText("2").performClick()
        waitForText("Monthly").performClick()
        waitForText("Next").performClick()
    }

    /**
     * An empty price leaves field 0 untouched; startStaysDisabledUntilEveryRuleHolds relies on
     * this to break the price rule.
     */
    private fun fillDescription(price: String, phone: String, title: String, text: String) {
        waitForText("Description").performClick()
        // Waiting for Next ensures the section's fields are composed before they are collected by
        // index.
        waitForText("Next")
        // Fields are taken by position: 0 price, 1 WhatsApp, 2 title, 3 text.
        val fields = compose.onAllNodes(hasSetTextAction())
        if (price.isNotEmpty()) fields[0].performTextInput(price)
        fields[1].performTextInput(phone)
        fields[2].performTextInput(title)
        fields[3].performTextInput(text)
        waitForText("Next").performClick()
    }

    private fun fillLocation(link: String) {
        waitForText("Location").performClick()
        waitForText("Select location").performClick()
        waitForText("Canggu").performClick()
        // onNode needs exactly one match, so the link field must be the only editable node on the
        // location screen.
        compose.onNode(hasSetTextAction()).performTextInput(link)
        // The screen checks the link once typing has settled for 500 ms of the compose clock.
        compose.mainClock.advanceTimeBy(600)
        // The check is a request to the API, so this waits on the request log rather than on the
        // screen.
        waitUntil("no map link check", 15_000) { standIns.api().requests().contains("POST /v2/parse-map-url") }
        // Lets the check's reply render before Save is tapped.
        settle()
        waitForText("Save").performClick()
    }

    /** J28: category, parameters, two photos, description, city and a checked Maps link; Start posts the ad and opens pay/{id}. Drawn with native graphics, as the start command draws. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun addAnAdThroughEveryStepLandsOnPay() {
        startAddFlow()
        fillParameters()

        waitForText("Photos").performClick()
        waitForText("Next")
        // The first clickable node inside a scrollable container is the first photo card; after a
        // photo is picked, "Add photo" opens the picker again.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction()))[0].performClick()
        pickPhoto("first.jpg")
        waitUntil("first photo not uploaded", 15_000) { uploads() == 1 }
        waitForText("Add photo").performClick()
        pickPhoto("second.jpg")
        waitUntil("second photo not uploaded", 15_000) { uploads() == 2 }
        // Lets the second upload's result render before leaving the section.
        settle()
        waitForText("Next").performClick()

        fillDescription("25000000", "628123456789", "Villa Sunrise", "Three bedrooms, a pool and a garden")
        // Location is set last, so the map link check runs with every other section already
        // filled.
        fillLocation("https://www.google.com/maps/@-8.6478,115.1385,15z")

        // "Ad payment" appearing is the sign that the POST went through and the pay screen opened.
        waitForText("Start!").performClick()
        waitForText("Ad payment")
        val ad = standIns.api().ads().single()
        assertTrue(standIns.api().requests().contains("POST /v2/ad"))
        assertEquals("Villa Sunrise", ad.title)
        assertEquals("realty", ad.advType)
        assertEquals("rent", ad.dealType)
        assertEquals("1", ad.type)
        assertEquals("monthly", ad.rentType)
        assertEquals(2, ad.bedrooms)
        assertEquals("1", ad.locationId)
        assertEquals("https://www.google.com/maps/@-8.6478,115.1385,15z", ad.googleLocation)
        assertEquals(2, ad.photos.size)
        // Opening pay/{id} loads payment plans, so this shows the pay screen reached the API.
        assertTrue(standIns.api().requests().any { it.startsWith("GET /payments/v1/plans") })
    }

    private fun startDoesNothing() {
        waitForText("Start!").performClick()
        settle()
        // No POST /v2/ad, and the next line confirms the checklist is still on screen.
        assertTrue(standIns.api().requests().none { it == "POST /v2/ad" })
        waitForText("Rent out quickly")
    }

    /** Replaces one field of the description step (0 price, 1 WhatsApp, 2 title, 3 text). */
    private fun changeDescription(field: Int, value: String) {
        waitForText("Description").performClick()
        waitForText("Next")
        compose.onAllNodes(hasSetTextAction())[field].performTextReplacement(value)
        waitForText("Next").performClick()
    }

    /**
     * J28 rules: Start does nothing until the description has 10+ letters, a price, a title of 3+
     * letters and a valid WhatsApp number, a city is chosen and a photo is uploaded; then it posts.
     */
    @Test
    fun startStaysDisabledUntilEveryRuleHolds() {
        // Starts with four broken rules (no price, bad WhatsApp number, 2-letter title, short
        // text). Each following change fixes one, and Start is checked after each.
        startAddFlow()
        fillParameters()
        fillDescription("", "12345", "Vi", "Too short")
        startDoesNothing()
        changeDescription(3, "Three bedrooms, a pool and a garden")
        startDoesNothing()
        changeDescription(0, "25000000")
        startDoesNothing()
        changeDescription(2, "Villa")
        startDoesNothing()
        changeDescription(1, "628123456789")
        startDoesNothing()
        waitForText("Location").performClick()
        waitForText("Select location").performClick()
        waitForText("Canggu").performClick()
        waitForText("Save").performClick()
        // Every description rule now holds and a city is chosen, yet Start still does nothing
        // without a photo.
        startDoesNothing()

        waitForText("Photos").performClick()
        waitForText("Next")
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction()))[0].performClick()
        pickPhoto("only.jpg")
        waitUntil("photo not uploaded", 15_000) { uploads() == 1 }
        settle()
        waitForText("Next").performClick()
        waitForText("Start!").performClick()
        waitForText("Ad payment")
        val ad = standIns.api().ads().single()
        assertEquals("Villa", ad.title)
        assertEquals(25000000L, ad.price)
        // The number was typed without a plus sign, so this checks that the ad stores it with one
        // added.
        assertEquals("+628123456789", ad.whatsapp)
        // No link was typed, so a null or an empty googleLocation both pass.
        assertEquals(null, ad.googleLocation?.takeIf { it.isNotEmpty() })
    }

    /** J28: a photo upload the server refuses (the session ended) leaves no loading card behind. */
    @Test
    fun refusedUploadLeavesNoLoadingCard() {
        startAddFlow()
        waitForText("Photos").performClick()
        waitForText("Next")
        val cards = hasClickAction() and hasAnyAncestor(hasScrollAction())
        compose.onAllNodes(cards)[0].performClick()
        pickPhoto("first.jpg")
        waitUntil("first photo not uploaded", 15_000) { uploads() == 1 }
        settle()
        // Card count once one photo is uploaded, kept to compare after the refused upload.
        val shown = compose.onAllNodes(cards).fetchSemanticsNodes().size
        val accounts = standIns.api().accounts()
        // Ends every session of the user on the API, so the next upload is refused.
        accounts.sessions(accounts.user("user@example.com").id).forEach { accounts.signOut(it.apiToken) }

        waitForText("Add photo").performClick()
        pickPhoto("second.jpg")
        waitUntil("second upload not tried", 15_000) { uploads() == 2 }
        settle()
        // An equal count means the refused upload left no extra card behind.
        assertEquals(shown, compose.onAllNodes(cards).fetchSemanticsNodes().size)
    }

    /** J28: back from the checklist keeps the draft; the next add flow opens with it. */
    @Test
    fun backKeepsTheDraft() {
        startAddFlow()
        fillDescription("25000000", "628123456789", "Villa Sunrise", "Three bedrooms, a pool and a garden")
        waitForText("Rent out quickly")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // "Search" shows the app has left the add flow.
        waitForText("Search")

        compose.onNodeWithContentDescription("Add realty").performClick()
        // The flow is opened again straight from the tab, and the draft's title and text must be
        // back in the description section.
        waitForText("Real estate").performClick()
        waitForText("Description").performClick()
        waitForText("Villa Sunrise")
        waitForText("Three bedrooms, a pool and a garden")
        // Nothing was posted, so the draft lives only in the app.
        assertTrue(standIns.api().ads().isEmpty())
    }
}
