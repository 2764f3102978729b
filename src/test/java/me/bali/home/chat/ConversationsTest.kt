/*
 * Drives the Messages tab end to end. Chats and messages are seeded on standIns.chat() before
 * launch(), so the first list request already sees them. Each test then checks the on-screen order
 * or outcome against the requests the chat back end logged. The first test deletes one
 * conversation through its confirmation dialog and opens the other. The second expires the chat
 * token first, so the list call is refused.
 */
package me.bali.home.chat

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import me.bali.home.auth.UserTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** J40: the conversations list, newest first; delete with confirmation; tap opens the chat. */
class ConversationsTest : UserTest() {

    /**
     * Returns the top edge, in root coordinates, of the node waitForText finds for the text; a
     * smaller value means the row sits higher on screen.
     */
    private fun top(text: String) = waitForText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun listIsSortedDeletesAndOpensChats() {
        val me = signedIn()
        val owner = standIns.api().seedUser("owner@example.com", "Olga")
        val older = standIns.chat().seedChat(11, owner.id, me.id, "Villa One")
        val newer = standIns.chat().seedChat(12, owner.id, me.id, "Villa Two")
        // The newer chat gets its message first and the older chat last, so the older chat holds
        // the latest message and must be listed above.
        standIns.chat().sendAs(newer, owner.id, "first question")
        standIns.chat().sendAs(older, owner.id, "latest question")
        scenario = launch()
        tab("Messages")
        assertTrue(top("Villa One") < top("Villa Two"))
        assertTrue(standIns.chat().requests().contains("GET /chats?offset=0&limit=30"))

        // Clicks a clickable node nested inside the Villa Two row rather than the row itself; here
        // that brings up the delete confirmation instead of opening the chat.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasClickAction() and hasText("Villa Two"))).performClick()
        waitForText("Are you sure you want to delete it?")
        click("Delete")
        waitUntil { standIns.chat().requests().contains("DELETE /chat/$newer") }
        waitUntil { compose.onAllNodes(hasText("Villa Two")).fetchSemanticsNodes().isEmpty() }

        click("Villa One")
        waitForText("Type a message")
        assertTrue(standIns.chat().requests().contains("GET /chat/$older"))
    }

    /** J40: a list the chat server refuses (401) ends in the error message, not a crash. */
    @Test
    fun refusedListShowsTheError() {
        signedIn()
        expireToken("chat_token")
        scenario = launch()
        tab("Messages")
        waitUntil("no error toast") { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        assertTrue(standIns.chat().requests().contains("GET /chats?offset=0&limit=30"))
    }
}
