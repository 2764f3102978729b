/*
 * Exercises the profile tab and the side drawer. The tests cover showing the user, editing and
 * saving the profile, the name, phone and birthday rules, the support links, the contacts screen
 * and the feedback dialog. Account fields are changed and read back inside
 * synchronized(standIns.api().accounts()), so both go through one lock on that list. Checks
 * combine visible text, toasts from ShadowToast, intents from the Robolectric shadows, and the
 * requests and records the API keeps.
 */
package me.bali.home.profile

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.Accounts

class ProfileJobsTest : AppTest() {

    /**
     * Signs in, then sets a surname and a 25 000 balance, so the profile shows a full name and a
     * non-zero balance.
     */
    private fun anna(): Accounts.User = signedIn().also {
        synchronized(standIns.api().accounts()) {
            it.lastName = "Smith"
            it.balance = 25_000
        }
    }

    /**
     * Waits for the start screen's Search text before tapping the Profile tab. The scenario is
     * returned for tests that need the activity.
     */
    private fun openProfile(): ActivityScenario<MainActivity> = launch().also {
        waitForText("Search")
        compose.onNodeWithContentDescription("Profile").performClick()
    }

    private fun openDrawer() {
        // A right swipe across the first root opens the drawer from the left edge.
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { swipeRight() }
        settle()
    }

    /** J35: the profile tab shows the user's name (a new user has no surname), e-mail, initial, balance and the version. */
    @Test
    fun profileShowsTheUser() {
        val user = signedIn()
        // Only the balance is set here, so the account keeps its first name alone.
        synchronized(standIns.api().accounts()) { user.balance = 25_000 }
        openProfile()
        waitForText("Anna")
        waitForText("user@example.com")
        waitForText("A")
        waitForText("25 000 Rp")
        waitForText("v0.9.5")
        assertTrue(standIns.api().requests().contains("GET /v2/profile"))
    }

    /** J36: names, phone, a past birthday and a new photo are saved with PUT /v2/profile, and a toast says so. */
    @Test
    fun editProfileSavesNamesPhoneBirthdayAndPhoto() {
        val user = anna()
        val scenario = openProfile()
        waitForText("Anna Smith").performClick()
        waitForText("First name")

        compose.onNode(hasSetTextAction() and hasText("Anna")).performTextReplacement("Maria")
        compose.onNode(hasSetTextAction() and hasText("Smith")).performTextReplacement("Jones")

        // The second Edit button opens the birthday picker. Going back one month and taking day 1
        // always gives a past date.
        compose.onAllNodesWithText("Edit")[1].performScrollTo().performClick()
        waitForText("Pick your birthday")
        compose.onNodeWithContentDescription("Previous Month").performClick()
        compose.onNodeWithText("1").performClick()
        compose.onNodeWithText("OK").performClick()
        val birthday = LocalDate.now().minusMonths(1).withDayOfMonth(1)
        // The expected date is built the same way; for example, from 15 May it is 1 April, shown
        // as dd MMM yyyy.
        waitForText(birthday.format(DateTimeFormatter.ofPattern("dd MMM yyyy")))

        compose.onAllNodesWithText("Edit")[0].performScrollTo().performClick()
        // The third editable field is the phone field that the first Edit button opens.
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("+62 812 345 6789")

        compose.onNodeWithText("Add photo").performScrollTo().performClick()
        val photo = File(context.cacheDir, "picked.jpg")
        // Writes a real 8 x 8 JPEG to the cache, so the picked file can be decoded and uploaded.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // The upload is seen through the size-720 image request that shows it.
        waitUntil("the uploaded photo is not shown") { standIns.api().requests().any { it.startsWith("GET /img/720/") } }
        assertTrue(standIns.api().requests().contains("POST /v2/images"))

        compose.onNode(hasText("Save") and hasClickAction()).performScrollTo().performClick()
        settle()
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast())
        assertTrue(standIns.api().requests().contains("PUT /v2/profile"))
        synchronized(standIns.api().accounts()) {
            assertEquals("Maria", user.firstName)
            assertEquals("Jones", user.lastName)
            assertEquals("+62 812 345 6789", user.phone)
            // The birthday is stored as epoch seconds of that day's local midnight.
            assertEquals(birthday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), user.birthDateUnix)
            val shown = standIns.api().requests().first { it.startsWith("GET /img/720/") }
            // The saved avatar must be the image name the screen then loaded.
            assertEquals(shown.removePrefix("GET /img/720/"), user.avatar)
        }
    }

    /** J36 for a user with no first name: the photo circle shows no initial, not "null". */
    @Test
    fun editProfileWithoutFirstNameShowsNoInitial() {
        val user = anna()
        synchronized(standIns.api().accounts()) { user.firstName = null }
        openProfile()
        waitForText("Smith").performClick()
        waitForText("First name")
        // useUnmergedTree checks each text node alone, so a "null" inside a merged row is still
        // caught.
        assertTrue(compose.onAllNodes(hasText("null"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
    }

    /** J37: Privacy policy opens the browser, Contacts e-mails support. */
    @Test
    fun supportLinksFireTheirIntents() {
        anna()
        openProfile()
        waitForText("Anna Smith")
        compose.onNodeWithText("Privacy policy").performScrollTo().performClick()
        val browser = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://rentals.example/privacy", browser.dataString)

        // Limiting the match to a node inside a scrollable container picks the profile list's
        // Contacts entry.
        compose.onNode(hasText("Contacts") and hasAnyAncestor(hasScrollAction())).performScrollTo().performClick()
        val mail = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@rentals.example", mail.data?.schemeSpecificPart)
    }

    /** J37: the drawer's Contacts opens ContactsScreen, whose address e-mails the address it shows. */
    @Test
    fun drawerContactsScreenEmailsTheShownAddress() {
        launch()
        waitForText("Search")
        openDrawer()
        compose.onNodeWithText("Contacts").performClick()
        waitForText("Write to us with any questions")
        waitForText("support@estate.example").performClick()
        val mail = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@estate.example", mail.data?.schemeSpecificPart)
    }

    /** J38: the drawer's feedback dialog refuses an empty field, then POST /send-feedback stores a full one. */
    @Test
    fun feedbackNeedsEveryFieldAndReachesTheStandIn() {
        launch()
        waitForText("Search")
        openDrawer()
        compose.onNodeWithText("Feedback").performClick()
        waitForText("Your name")
        compose.onNode(hasSetTextAction() and hasText("Your name")).performTextInput("Anna")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performTextInput("+62 812 345 6789")
        // The OnClick semantics action triggers the button without touch input at its on-screen
        // position.
        compose.onNodeWithText("Send").performSemanticsAction(SemanticsActions.OnClick)
        settle()
        // With the message empty, the dialog shows this toast and sends nothing.
        assertEquals("Fill in all required fields", ShadowToast.getTextOfLatestToast())
        assertTrue(standIns.api().requests().none { it.startsWith("POST /send-feedback") })

        compose.onNode(hasSetTextAction() and hasText("Your message")).performTextInput("Great app")
        compose.onNodeWithText("Send").performSemanticsAction(SemanticsActions.OnClick)
        settle()
        assertEquals("feedback received", ShadowToast.getTextOfLatestToast())
        val feedback = standIns.api().feedbacks().single()
        assertEquals(listOf("Anna", "+62 812 345 6789", "Great app"), listOf(feedback.name, feedback.phone, feedback.message))
        // A successful send closes the dialog, so its message field is gone.
        compose.onAllNodesWithText("Your message").assertCountEquals(0)
    }

    /** J36 rules: names stop at 12 characters, a first name under 3 is an error, a bad phone is flagged, no future birthday. */
    @Test
    fun editProfileRulesRefuseBadInput() {
        anna()
        openProfile()
        waitForText("Anna Smith").performClick()
        waitForText("First name")
        // A 17-character replacement is refused, so the field keeps its text and the next line
        // finds it by that text again.
        compose.onNode(hasSetTextAction() and hasText("Anna")).performTextReplacement("Annabellaroseline")
        compose.onNode(hasSetTextAction() and hasText("Anna")).performTextReplacement("An")
        // Two letters is below the minimum of 3, so the field must carry the Error semantics.
        compose.onNode(hasSetTextAction() and hasText("An")).assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))

        compose.onAllNodesWithText("Edit")[0].performScrollTo().performClick()
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("12345")
        waitForText("Invalid phone number")

        // Here index 0 opens the birthday picker, as its title then shows.
        compose.onAllNodesWithText("Edit")[0].performScrollTo().performClick()
        waitForText("Pick your birthday")
        val tomorrow = LocalDate.now().plusDays(1)
        // Tomorrow must be disabled. If it falls in the next year, as on 31 December, the Next
        // Month arrow itself must be disabled. If it only falls in the next month, as on 30 April,
        // the arrow is tapped first.
        if (tomorrow.year != LocalDate.now().year) {
            compose.onNodeWithContentDescription("Next Month").assertIsNotEnabled()
        } else {
            if (tomorrow.month != LocalDate.now().month) compose.onNodeWithContentDescription("Next Month").performClick()
            compose.onNodeWithText(tomorrow.dayOfMonth.toString()).assertIsNotEnabled()
        }
    }

    /** J35: a guest's profile offers sign-in, which opens the login screen. */
    @Test
    fun guestProfileLeadsToSignIn() {
        // Without signedIn, the profile tab shows the guest view.
        openProfile()
        waitForText("Your account and settings")
        compose.onNodeWithText("Log in / Sign up").performScrollTo().performClick()
        waitForText("Log in to post ads and chat")
    }
}
