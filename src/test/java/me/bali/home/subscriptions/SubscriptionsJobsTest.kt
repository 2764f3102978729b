/*
 * Works the subscriptions screen end to end. Each test signs in, opens the screen through the
 * control beside Search, and acts through the filter sheet, the switches and the dialogs. It then
 * checks both the list on screen and what the server behind standIns.api() stored and logged. Some
 * setup goes straight to the server over HTTP with the user's token, so the app only learns of
 * those subscriptions when it loads the list.
 */
package me.bali.home.subscriptions

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import java.net.HttpURLConnection
import java.net.URL
import me.bali.home.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionsJobsTest : AppTest() {

    /** Clicks the clickable node furthest right in the row of the node showing [text] (or the top row). */
    private fun clickRightmostBeside(text: String? = null) {
        // With text given, the row is that node's bounds. Without it, the row is a one-pixel band
        // at the top of the highest clickable node.
        val row = text?.let { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot }
        val nodes = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val top = row?.top ?: nodes.minOf { it.boundsInRoot.top }
        val bottom = row?.bottom ?: (top + 1)
        // A node counts as in the row when its vertical span overlaps the row. With a row from 100
        // to 148, a node from 140 to 200 qualifies, but one starting at 148 does not.
        val id = nodes.filter { it.boundsInRoot.top < bottom && it.boundsInRoot.bottom > top }
            .maxBy { it.boundsInRoot.right }.id
        // Matching by semantics id clicks exactly the chosen node, even when several nodes share
        // text or descriptions.
        compose.onNode(SemanticsMatcher("clickable node $id") { it.id == id }).performClick()
    }

    private fun openSubscriptions() {
        launch()
        waitForText("Search")
        // The test expects the subscriptions entry to be the rightmost clickable node in the
        // Search row.
        clickRightmostBeside("Search")
    }

    /** J39: add two subscriptions through the filter sheet, edit one, switch one off, delete one. */
    @Test
    fun addEditSwitchAndDeleteSubscriptions() {
        val user = signedIn()
        openSubscriptions()
        waitForText("Subscribe to notifications").performClick()
        waitForText("Real estate").performClick()
        waitForText("Sell").performClick()
        waitForText("Villa").performClick()
        compose.onNodeWithText("Apply").performClick()
        settle()
        // The row label puts two spaces before the slash between property type and deal; substring
        // matching allows other text around it.
        waitForText("Villa  / Sell", substring = true)
        val first = standIns.api().subscriptions(user.id).single()
        // Villa is expected to be stored as type "1", with adv_type realty and deal type sell.
        assertEquals(listOf("realty", "1", "sell"), listOf(first.advType, first.type, first.dealType))

        // With a subscription already listed, the add control is expected to be the rightmost
        // clickable node in the topmost row.
        clickRightmostBeside()
        waitForText("Rent").performClick()
        waitForText("Apartment").performClick()
        compose.onNodeWithText("Apply").performClick()
        settle()
        waitForText("Apartment  / Rent", substring = true)
        assertEquals(2, standIns.api().subscriptions(user.id).size)
        assertEquals("rent", standIns.api().subscriptions(user.id).last().dealType)

        // Clicking a row reopens the sheet with that subscription's filters, so only the type
        // changes and the Sell deal is kept.
        waitForText("Villa  / Sell", substring = true).performClick()
        settle()
        waitForText("Guest house").performClick()
        compose.onNodeWithText("Apply").performClick()
        settle()
        waitForText("Guest house  / Sell", substring = true)
        // Guest house is stored as type "3". The edit must go out as a PUT on the same id, not as
        // a new subscription.
        assertEquals("3", standIns.api().subscriptions(user.id).first { it.id == first.id }.type)
        assertTrue(standIns.api().requests().contains("PUT /v2/subscription/${first.id}"))

        // The second switch is expected to belong to the first subscription. Switching it off must
        // store status 0 through its own status endpoint.
        compose.onAllNodes(isToggleable())[1].performClick()
        settle()
        assertEquals(0, standIns.api().subscriptions(user.id).first { it.id == first.id }.status)
        assertTrue(standIns.api().requests().contains("PUT /v2/subscription/${first.id}/status/0"))

        // A long press, not a click, asks for deletion.
        waitForText("Guest house  / Sell", substring = true).performTouchInput { longClick() }
        waitForText("Delete subscription?")
        compose.onNodeWithText("Delete").performClick()
        settle()
        // Only the Apartment subscription, type "2", must remain.
        assertEquals(listOf("2"), standIns.api().subscriptions(user.id).map { it.type })
        assertTrue(standIns.api().requests().contains("DELETE /v2/subscription/${first.id}"))
        // The Text semantics are read directly, with nodes that have no text skipped, to prove
        // that no node still shows the deleted row.
        compose.onAllNodes(SemanticsMatcher("Guest house row") { node ->
            node.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }
                .any { it.text.contains("Guest house  / Sell") }
        }).fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
    }

    /** J39 paging: with 35 subscriptions, scrolling to the end of the first 30 loads the next page. */
    @Test
    fun scrollingPastThirtyLoadsTheNextPage() {
        val user = signedIn()
        val token = standIns.api().accounts().signIn(user).apiToken
        // min_price runs from 1001 to 1035, one value per subscription, so each row can be told
        // apart by its price.
        repeat(35) { add(token, "{\"adv_type\":\"realty\",\"min_price\":${1001 + it}}") }

        openSubscriptions()
        // 1035, the last one added, is expected on screen first.
        waitForText("from 1035 Rp", substring = true)
        // Index 29 is the thirtieth and last row of the first page, and reaching it must request
        // the next page at offset 30.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(29)
        settle()
        assertTrue(standIns.api().requests().contains("GET /v2/subscriptions?offset=30&limit=30&lang=en"))
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(34)
        // The last of the 35 rows shows 1001, the first one added, so both pages end up in the
        // list.
        waitForText("from 1001 Rp", substring = true)
    }

    /** J39: the reload after an add shows the server's list, without a subscription deleted elsewhere. */
    @Test
    fun reloadAfterAddDropsASubscriptionDeletedElsewhere() {
        val user = signedIn()
        val token = standIns.api().accounts().signIn(user).apiToken
        add(token, "{\"adv_type\":\"realty\",\"min_price\":1001}")
        add(token, "{\"adv_type\":\"realty\",\"min_price\":1002}")
        openSubscriptions()
        waitForText("from 1001 Rp", substring = true)
        // The server's first entry is the min_price 1001 one, as the checks at the end of the test
        // show.
        val gone = standIns.api().subscriptions(user.id).first().id
        // Deleting on the server, not in the app, leaves the list on screen out of date until the
        // app reloads it.
        deleteOnApi("v2/subscription/$gone", token)

        clickRightmostBeside()
        waitForText("Real estate").performClick()
        waitForText("Rent").performClick()
        waitForText("Apartment").performClick()
        compose.onNodeWithText("Apply").performClick()
        // After the add, the list must show the server's current state: the new subscription and
        // 1002, but not 1001.
        waitForText("Apartment  / Rent", substring = true)
        waitForText("from 1002 Rp", substring = true)
        assertTrue(compose.onAllNodes(hasText("from 1001 Rp", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    /**
     * Creates a subscription directly on the server with the user's bearer token, sending the JSON
     * exactly as given.
     */
    private fun add(token: String, json: String) {
        val connection = URL(standIns.apiBaseUrl() + "v2/subscription").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        // use closes the stream once the body is written. Reading responseCode then sends the
        // request and waits for the answer.
        connection.outputStream.use { it.write(json.toByteArray()) }
        // Any status other than 200 stops setup at once with an IllegalStateException, instead of
        // leaving a test to fail later on a missing row.
        check(connection.responseCode == 200) { "stand-in refused the subscription" }
        connection.disconnect()
    }
}
