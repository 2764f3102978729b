package me.bali.home.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The checks sign-in rests on: an empty e-mail is not sent, failures show a toast. */
class SignInRulesTest : UserTest() {

    /**
     * Requiring a click action as well as the exact text lets onNode, which fails on more than one
     * match, resolve to the tappable button.
     */
    private fun clickLogIn() = compose.onNode(hasText("Log in") and hasClickAction()).performClick()

    @Test
    fun emptyEmailIsNotSent() {
        openLogin()
        clickLogIn()
        settle()
        assertFalse(standIns.api().requests().contains("POST /v2/send-code"))
        waitForText("Log in to post ads and chat")
    }

    @Test
    fun unreachableServerShowsErrorToast() {
        openLogin()
        val port = standIns.api().port()
        standIns.api().stop()
        try {
            compose.onNode(hasSetTextAction()).performTextInput("new@example.com")
            clickLogIn()
            settle()
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
            waitForText("Log in to post ads and chat")
        } finally {
            standIns.api().start("127.0.0.1", port)
        }
    }

    @Test
    fun wrongCodeShowsErrorToast() {
        openLogin()
        compose.onNode(hasSetTextAction()).performTextInput("new@example.com")
        clickLogIn()
        waitForText("Code from email")
        val wrong = if (standIns.api().codeFor("new@example.com") == "11111") "22222" else "11111"
        // Digit i goes into the i-th text field, one digit per field.
        wrong.forEachIndexed { i, digit -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString()) }
        settle()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // The absent profile fetch shows that the wrong code stopped sign-in.
        assertFalse(standIns.api().requests().contains("GET /v2/profile"))
        waitForText("Code from email")
        // The screen redraws for the resend while the wrong code's error stays: no second toast.
        compose.onNode(hasText("Send code again")).performClick()
        waitForText("The code was sent")
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
