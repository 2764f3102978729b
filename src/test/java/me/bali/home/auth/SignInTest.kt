package me.bali.home.auth

import android.app.Activity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.mqtt.ShadowMqtt

/** J9–J11: sign-in with a code sent by e-mail (and its resend) or with Google. */
class SignInTest : UserTest() {

    private fun sendCode(email: String) {
        compose.onNode(hasSetTextAction()).performTextInput(email)
        compose.onNode(hasText("Log in") and hasClickAction()).performClick()
        waitForText("Code from email")
    }

    private fun enterCode(code: String) {
        code.forEachIndexed { i, digit -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString()) }
    }

    /** Signed in: push token at the chat stand-in, MQTT connected, and the profile tab offers Log out. */
    private fun assertSignedIn(email: String) {
        val user = standIns.api().user(email)
        waitUntil { standIns.chat().pushTokens().any { it.userId == user.id } && ShadowMqtt.isConnected() }
        tab("Profile")
        waitForText("Log out")
        waitForText(email)
    }

    /** J9: e-mail → POST /v2/send-code → the code screen for that e-mail. */
    @Test
    fun sendCodeOpensCodeScreenForTheEmail() {
        openLogin()
        sendCode("new@example.com")
        waitForText("new@example.com")
        assertTrue(standIns.api().requests().contains("POST /v2/send-code"))
        assertNotNull(standIns.api().codeFor("new@example.com"))
    }

    /** J10: the right code signs in: tokens, profile, push token, MQTT, then the tabs signed in. */
    @Test
    fun rightCodeSignsIn() {
        openLogin()
        sendCode("new@example.com")
        enterCode(standIns.api().codeFor("new@example.com"))
        waitForText("Search")
        waitForText("Delete profile")
        val requests = standIns.api().requests()
        assertTrue(requests.indexOf("POST /v2/login-email") < requests.indexOf("GET /v2/profile"))
        assertSignedIn("new@example.com")
    }

    /** J10: "Send code again" → POST /v2/send-code again and "The code was sent"; the new code signs in. */
    @Test
    fun resendSendsANewCode() {
        openLogin()
        sendCode("new@example.com")
        compose.onNode(hasText("Send code again")).performClick()
        waitForText("The code was sent")
        assertEquals(2, standIns.api().requests().count { it == "POST /v2/send-code" })
        enterCode(standIns.api().codeFor("new@example.com"))
        waitForText("Search")
    }

    /** J11: the Google button → the sign-in stand-in's account → POST /v2/login-google → signed in. */
    @Test
    fun googleSignIn() {
        openLogin()
        compose.onNode(hasText("Log in with Google")).performClick()
        settle()
        launchedActivityResult()
        waitForText("Search")
        assertTrue(standIns.api().requests().contains("POST /v2/login-google"))
        assertSignedIn("google.user@example.com")
    }

    /** Runs the activity the app started for a result and hands its result back to MainActivity. */
    private fun launchedActivityResult() {
        scenario.onActivity { main ->
            val started = shadowOf(main).nextStartedActivityForResult
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(started.intent.component!!.className) as Class<Activity>
            val other = Robolectric.buildActivity(type, started.intent).setup().get()
            shadowOf(main).receiveResult(started.intent, shadowOf(other).resultCode, shadowOf(other).resultIntent)
        }
    }
}
