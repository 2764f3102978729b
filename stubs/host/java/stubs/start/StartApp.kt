/*
 * The start command's runner (not a test, and not part of the app): starts the MQTT broker and the
 * API/chat stand-ins on loopback, then starts the app under Robolectric as Android would (App, then
 * MainActivity from a launcher Intent, or from a VIEW Intent with -Dstart.link=...), lets the first
 * screen settle, writes a screenshot of the window to target/start.png and prints the texts on
 * screen. Run it with the command in README.md.
 */
package stubs.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileOutputStream
import me.bali.home.presentation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandIns

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-hdpi")
class StartApp {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        StandIns.startForApp()
        println("[start] API stand-in ${StandIns.get().apiBaseUrl()}, chat stand-in ${StandIns.get().chatBaseUrl()}")
        println("[start] e-mailed sign-in codes appear in this log as: [api stand-in] code for EMAIL: NNNNN")

        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)

        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            settle((System.getProperty("start.seconds") ?: "6").toLong() * 1000)
            val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("[start] screenshot: $png")
            println("[start] texts on screen:")
            compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
                .fetchSemanticsNodes(atLeastOneRootRequired = false)
                .flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                }
                .filter { it.isNotBlank() }
                .forEach { println("  $it") }
        }
    }

    /** Runs the main looper while the app's background calls to the stand-ins complete. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        compose.waitForIdle()
    }
}
