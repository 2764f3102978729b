/*
 * Drives the launched app through its start-up version checks, deep links and bottom tabs. Each
 * test seeds the API and chat servers through standIns before launch(), then asserts on both the
 * rendered text and the requests those servers logged. The version tests are steered only by
 * JVM-wide system properties, which is why those properties are cleared after every test.
 */
package me.bali.home.shell

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import me.bali.home.AppTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShellJobsTest : AppTest() {

    /**
     * System properties outlive a test in the same JVM. Without this, a forced or latest version
     * set here would put every later test behind an update dialog.
     */
    @After
    fun clearVersions() {
        System.clearProperty("stubs.version.forced")
        System.clearProperty("stubs.version.latest")
    }

    /** J3: below the forced version the dialog stays through back, has no Cancel, and Update opens the store. */
    @Test
    fun forcedUpdateCannotBeDismissed() {
        // The app's version request carries v=95, as asserted below, so a forced version of 96
        // puts the app one below the floor.
        System.setProperty("stubs.version.forced", "96")
        launch()
        waitForText("This app version does not work anymore")
        assertTrue(standIns.api().requests().contains("GET /v1/version?type=android&v=95"))

        // The unconditional variant does not throw if back closes the activity, so the wait that
        // follows really shows whether the dialog survived.
        Espresso.pressBackUnconditionally()
        settle()
        waitForText("This app version does not work anymore")
        // No Cancel button and no home screen behind it: the dialog is the only way on.
        compose.onAllNodesWithText("Cancel").assertCountEquals(0)
        compose.onAllNodesWithText("Search").assertCountEquals(0)

        compose.onNodeWithText("Update").performClick()
        // Under Robolectric the store intent is recorded on the shadow application instead of
        // opening another app, so it can be read back here.
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=me.bali.home", opened.dataString)
    }

    /** J3: below the latest version the dialog can be closed, and the app goes on to home. */
    @Test
    fun needsUpdateDialogCanBeDismissed() {
        System.setProperty("stubs.version.latest", "96")
        launch()
        waitForText("You have an outdated version of the app")
        compose.onNodeWithText("Cancel").performClick()
        waitForText("Search")
        compose.onAllNodesWithText("You have an outdated version of the app").assertCountEquals(0)
    }

    /** J4: balihome://ad/{id} and https://…/realty/view/{id} open that ad's details. */
    @Test
    fun adLinksOpenTheAdsDetails() {
        // The seeded ad's id goes into the link, and its title is the text the details screen must
        // show.
        val ad = standIns.api().seedAd("owner@example.com", "realty", "Villa by the sea", 5_000_000)
        val first = launch("balihome://ad/${ad.id}")
        waitForText("Villa by the sea")
        assertTrue(standIns.api().requests().any { it.startsWith("GET /v2/ad/${ad.id}?") })

        // Closing the first scenario ends that activity, so the web-link launch starts fresh and
        // is not a second intent to a running screen.
        first.close()
        standIns.api().reset()
        val other = standIns.api().seedAd("owner@example.com", "realty", "House in the hills", 7_000_000)
        launch("https://estate.example/realty/view/${other.id}")
        waitForText("House in the hills")
    }

    /** J4: balihome://chat/{id} opens that chat with its messages. */
    @Test
    fun chatLinkOpensTheChat() {
        val user = signedIn()
        val ad = standIns.api().seedAd("owner@example.com", "realty", "Villa by the sea", 5_000_000)
        // The chat is between the ad's author and the signed-in user, and its message comes from
        // the author, so it appears when the user opens the chat.
        val chatId = standIns.chat().seedChat(ad.id, ad.authorId, user.id, ad.title)
        standIns.chat().sendAs(chatId, ad.authorId, "Is it still free?")

        launch("balihome://chat/$chatId")
        waitForText("Is it still free?")
        assertTrue(standIns.chat().requests().any { it.startsWith("GET /chat/$chatId") })
    }

    /** J8: each bottom tab shows its screen; the messages tab carries the stand-in's unread count. */
    @Test
    fun tabsShowTheirScreensAndTheUnreadBadge() {
        val user = signedIn()
        val own = standIns.api().seedAd(user.email, "realty", "My own villa", 3_000_000)
        val liked = standIns.api().seedAd("owner@example.com", "realty", "Liked house", 4_000_000)
        // Marking the ad as favourited by the user is what the Favorites tab is expected to list.
        liked.favouritedBy.add(user.id)
        val chatId = standIns.chat().seedChat(liked.id, liked.authorId, user.id, liked.title)
        standIns.chat().sendAs(chatId, liked.authorId, "Hello")
        // Two messages from the other side give the unread count of 2 that the Messages tab must
        // show.
        standIns.chat().sendAs(chatId, liked.authorId, "Still there?")

        launch()
        waitForText("Search")
        waitForText("2")
        // Matching the description together with the text ties the "2" to the Messages tab, not to
        // any other 2 on the home screen.
        compose.onNode(hasContentDescription("Messages") and hasText("2")).assertExists()
        assertTrue(standIns.chat().requests().contains("GET /unread"))

        compose.onNodeWithContentDescription("Favorites").performClick()
        waitForText("Liked house")
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Your ads")
        waitForText(own.title)
        compose.onNodeWithContentDescription("Messages").performClick()
        waitForText("Chats")
        waitForText("Still there?")
        compose.onNodeWithContentDescription("Profile").performClick()
        waitForText("Your balance")
        compose.onNodeWithContentDescription("Home").performClick()
        waitForText("Search")
    }

    /** Route rule: own-ad details open photo_preview?uri=…&startPosition= with just that ad's photos. */
    @Test
    fun ownAdPhotoOpensThePreviewOfItsPhotos() {
        val user = signedIn()
        val ad = standIns.api().seedAd(user.email, "realty", "My own villa", 3_000_000)
        ad.photos.addAll(listOf("front.jpg", "garden.jpg"))
        launch()
        waitForText("Search")
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("My own villa").performClick()
        waitForText("Promote")
        // The photo is found by position: among clickable nodes whose top lies within 50 px of the
        // root, the widest one is taken as the header photo.
        val photo = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < 50f }.maxBy { it.boundsInRoot.width }.id
        compose.onNode(SemanticsMatcher("the photo") { it.id == photo }).performClick()
        // "1/2" is expected because the preview opens on the first of the ad's two photos, with no
        // other ad's photos mixed in.
        waitForText("1/2")
    }
}
