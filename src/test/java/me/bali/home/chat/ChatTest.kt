package me.bali.home.chat

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import me.bali.home.auth.UserTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.mqtt.ShadowMqtt

/** J41 and J7: one chat with its ad header, sending, a message over MQTT, and the menu. */
class ChatTest : UserTest() {

    private var chatId = 0
    private var adId = 0

    /** A signed-in user with a chat about the owner's ad, opened from the Messages tab. */
    private fun openChat(vararg fromOwner: String) {
        val me = signedIn()
        val owner = standIns.api().seedUser("owner@example.com", "Olga")
        adId = standIns.api().seedAd("owner@example.com", "property", "Sea view villa", 1500).id
        chatId = standIns.chat().seedChat(adId, owner.id, me.id, "Sea view villa")
        fromOwner.forEach { standIns.chat().sendAs(chatId, owner.id, it) }
        scenario = launch()
        tab("Messages")
        waitForText("Sea view villa")
        click("Sea view villa")
        waitForText("Type a message")
    }

    private fun sendButton() =
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasSetTextAction()))

    private fun top(text: String) = waitForText(text).fetchSemanticsNode().boundsInRoot.top

    private fun menu(item: String) {
        compose.onAllNodes(hasContentDescription("back_btn") and hasClickAction())[1].performClick()
        click(item)
    }

    /** J41: GET chat, messages and the ad; send → POST message → shown; MQTT message → shown + viewed. */
    @Test
    fun sendAndReceiveMessages() {
        openChat("Hello from the owner")
        waitForText("Hello from the owner")
        waitForText("Olga")
        assertTrue(standIns.chat().requests().containsAll(listOf("GET /chat/$chatId", "GET /chat/$chatId/messages?offset=0&limit=30")))
        waitUntil { standIns.api().requests().any { it.startsWith("GET /v2/ad/$adId?") } }

        compose.onNode(hasSetTextAction()).performTextInput("Is it free in May?")
        sendButton().performClick()
        waitUntil { standIns.chat().requests().contains("POST /chat/$chatId/message") }
        waitForText("Is it free in May?")
        assertEquals("Is it free in May?", standIns.chat().messages(chatId).last().text)

        waitUntil { ShadowMqtt.isConnected() }
        standIns.chat().sendAsOtherUser(chatId, "Yes, it is")
        waitForText("Yes, it is")
        waitUntil { standIns.chat().requests().contains("PUT /chat/$chatId/viewed") }
        assertTrue(top("Is it free in May?") < top("Yes, it is"))
    }

    /** A blank message is not sent. */
    @Test
    fun blankMessageIsNotSent() {
        openChat()
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        sendButton().performClick()
        settle()
        assertTrue(standIns.chat().requests().none { it.startsWith("POST /chat/") })
        waitForText("No messages yet")
    }

    /** The messages show oldest at the top, newest at the bottom. */
    @Test
    fun messagesShowInTimeOrder() {
        openChat("one", "two", "three")
        assertTrue(top("one") < top("two"))
        assertTrue(top("two") < top("three"))
    }

    /** Messages that arrive once date entries are listed leave the next page's offset at the messages held. */
    @Test
    fun olderPageAfterArrivalsAsksFromMessagesHeld() {
        openChat(*Array(31) { "m${it + 1}" })
        waitForText("m31")
        waitUntil { ShadowMqtt.isConnected() }
        standIns.chat().sendAsOtherUser(chatId, "new one")
        waitForText("new one")
        standIns.chat().sendAsOtherUser(chatId, "new two")
        waitForText("new two")
        // 32 messages and one date entry; the top one asks for the page after the 32 messages.
        compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(32)
        waitUntil { standIns.chat().requests().contains("GET /chat/$chatId/messages?offset=32&limit=30") }
    }

    /** J41 menu: "View ad" opens the ad's details. */
    @Test
    fun menuViewAdOpensDetails() {
        openChat()
        menu("View ad")
        waitUntil { standIns.api().requests().any { it.startsWith("GET /v2/other-ads/$adId") } }
    }

    /** J41 menu: "Delete chat" → DELETE /chat/{id} → back to the list. */
    @Test
    fun menuDeleteChatGoesBack() {
        openChat()
        menu("Delete chat")
        waitUntil { standIns.chat().requests().contains("DELETE /chat/$chatId") }
        waitForText("Chats")
        waitForText("Your chats will appear here")
    }
}
