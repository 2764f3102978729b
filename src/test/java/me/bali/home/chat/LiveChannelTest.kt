/*
 * Checks the live channel. After launch, ShadowMqtt must report a connection. A message sent on
 * the chat back end must then appear in the conversations list, and logging out from Profile must
 * drop the connection.
 */
package me.bali.home.chat

import me.bali.home.auth.UserTest
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.mqtt.ShadowMqtt

/** J7: MQTT after the splash; a message published for the user reaches the conversations list; logout disconnects. */
class LiveChannelTest : UserTest() {

    @Test
    fun messagesArriveOverMqttUntilLogout() {
        val me = signedIn()
        val owner = standIns.api().seedUser("owner@example.com", "Olga")
        val chat = standIns.chat().seedChat(11, owner.id, me.id, "Villa One")
        scenario = launch()
        waitUntil { ShadowMqtt.isConnected() }
        tab("Messages")
        waitForText("Villa One")

        standIns.chat().sendAs(chat, owner.id, "Still interested?")
        waitForText("Still interested?")
        // Two or more list calls show the list was fetched again after the message, not only on
        // first load.
        assertTrue(standIns.chat().requests().count { it.startsWith("GET /chats?") } >= 2)

        tab("Profile")
        waitForText("Log out")
        click("Log out")
        waitUntil { !ShadowMqtt.isConnected() }
    }
}
