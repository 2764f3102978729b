/*
 * The start command's runner (not a test, and not part of the app): starts the MQTT broker and the
 * API/chat stand-ins on loopback, gives the API stand-in the ads of stubs/start-ads.json (each with a
 * placeholder photo), then starts the app under Robolectric as Android would (App, then MainActivity
 * from a launcher Intent, or from a VIEW Intent with -Dstart.link=...), lets the first screen settle,
 * writes a screenshot of the window to target/start.png and prints the texts on screen. Run it with
 * the command in README.md.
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
import com.google.gson.JsonParser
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
        seedAds()

        val link = System.getProperty("start.link")?.takeIf { it.isNotBlank() }
        val intent = if (link != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)

        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            settle((System.getProperty("start.seconds") ?: "30").toLong() * 1000)
            val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("[start] screenshot: $png")
            println("[start] texts on screen:")
            texts().forEach { println("  $it") }
        }
    }

    /**
     * Gives the API stand-in the ads of stubs/start-ads.json (ad ids from 1, in the file's order),
     * each with its placeholder photo stored as an upload is, so GET /img/... serves it.
     */
    private fun seedAds() {
        val file = StartApp::class.java.getResourceAsStream("/stubs/start-ads.json")!!
        val json = file.reader().use { JsonParser.parseReader(it) }.asJsonObject
        for (element in json.getAsJsonArray("ads")) {
            val fields = element.asJsonObject
            val ad = StandIns.get().api().seedAd(json["author_email"].asString, fields["adv_type"].asString,
                fields["title"].asString, fields["price"].asLong)
            ad.type = fields["type"].asString
            ad.description = fields["description"].asString
            ad.locationId = fields["location_id"].asString
            val photo = fields["photo"].asString
            val bytes = StartApp::class.java.getResourceAsStream("/stubs/$photo")!!.use { it.readBytes() }
            ad.photos.add(StandIns.get().api().storeImage(photo, bytes))
        }
    }

    /** The texts, editable texts and content descriptions on screen, in the tree's order. */
    private fun texts(): List<String> =
        compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
            .fetchSemanticsNodes(atLeastOneRootRequired = false)
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
            .filter { it.isNotBlank() }

    /**
     * Runs the main looper while the app's background calls to the stand-ins complete, until the
     * texts on screen have not changed for two seconds, or for [millis] at most.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        var shown = texts()
        var shownSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - shownSince < 2000) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            val now = texts()
            if (now != shown) {
                shown = now
                shownSince = System.currentTimeMillis()
            }
        }
        compose.waitForIdle()
    }
}
