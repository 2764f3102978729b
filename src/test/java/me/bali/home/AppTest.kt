package me.bali.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import me.bali.home.presentation.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.mqtt.ShadowMqtt
import stubs.server.Accounts
import stubs.server.StandIns

/**
 * Runs the app as its users start it: App, then MainActivity from an Intent, against the stand-ins
 * in stubs/ (fresh state for each test).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    protected lateinit var standIns: StandIns

    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIns() {
        standIns = StandIns.startForApp()
        standIns.reset()
    }

    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    /**
     * Closes the app and lets the main looper run dry, so no Compose dispatch is left queued when
     * Robolectric clears the looper for the next test (a dropped one stops Compose from applying
     * state changes in later tests of the same JVM).
     */
    @After
    fun closeApp() {
        launched.forEach { it.close() }
        ShadowMqtt.reset()
        settle(300)
    }

    /**
     * A returning user: the stand-in signs [email] in, and the tokens are in the app's old
     * preferences, which the app's DataStore migrates on its first read.
     */
    protected fun signedIn(email: String = "user@example.com", name: String = "Anna"): Accounts.User {
        val user = standIns.api().seedUser(email, name)
        val session = standIns.api().accounts().signIn(user)
        context.getSharedPreferences("baliHomePreferences", Context.MODE_PRIVATE).edit()
            .putString("auth_token", session.apiToken)
            .putString("chat_token", session.chatToken)
            .putString("mqtt_token", session.mqttToken)
            .putString("device_id", "stand-in-device")
            .putInt("user_id", user.id)
            .commit()
        return user
    }

    /** Replaces the stored [token] ("auth_token" or "chat_token") with one the stand-ins refuse (401). */
    protected fun expireToken(token: String) {
        context.getSharedPreferences("baliHomePreferences", Context.MODE_PRIVATE).edit()
            .putString(token, "expired").commit()
    }

    /** Sends DELETE [path] to the API stand-in with [token], as another device of the user would. */
    protected fun deleteOnApi(path: String, token: String) {
        (URL(standIns.apiBaseUrl() + path).openConnection() as HttpURLConnection).run {
            requestMethod = "DELETE"
            setRequestProperty("Authorization", "Bearer $token")
            check(responseCode == 200) { "the stand-in refused DELETE $path" }
            disconnect()
        }
    }

    /** Starts MainActivity from the launcher, or from a VIEW Intent for [link]. */
    protected fun launch(link: String? = null): ActivityScenario<MainActivity> {
        val intent = (if (link == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))).setClass(context, MainActivity::class.java)
        return ActivityScenario.launch<MainActivity>(intent).also { launched += it; settle() }
    }

    /** Runs the main looper while calls to the stand-ins complete. */
    protected fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }

    /** Runs the app until [condition] holds; after [timeoutMillis] fails with [what]. */
    protected fun waitUntil(what: String = "condition not met", timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "$what; the API stand-in last got ${standIns.api().requests().takeLast(8)}" }
            settle(200)
        }
    }

    /** Waits (running the app) until a node with [text] shows. */
    protected fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 10_000): SemanticsNodeInteraction {
        waitUntil("no \"$text\" on screen", timeoutMillis) {
            compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)
                .fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()
        }
        return compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)[0]
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** The URL the web view screen of [scenario] was given, once it shows. */
    protected fun waitForWebViewUrl(scenario: ActivityScenario<MainActivity>): String {
        var url: String? = null
        waitUntil("no web view") {
            scenario.onActivity { url = webView(it.window.decorView)?.let { web -> shadowOf(web).lastLoadedUrl } }
            url != null
        }
        return url!!
    }
}
