package me.bali.home.auth

import androidx.compose.ui.test.hasText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.mqtt.ShadowMqtt

/** J12–J14: a guest is sent to sign-in; a signed-in user logs out or deletes the account. */
class AccountTest : UserTest() {

    /** J12: as a guest, the Favorites, Add and Messages tabs each open the login screen. */
    @Test
    fun guestTabsOpenLogin() {
        scenario = launch()
        for (name in listOf("Favorites", "Add realty", "Messages")) {
            waitForText("Search")
            tab(name)
            waitForText("Log in to post ads and chat")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
    }

    /** J13: Profile → Log out → POST /v2/profile/logout, MQTT off, guest profile; later calls carry no token. */
    @Test
    fun logoutReturnsToGuestProfile() {
        val user = signedIn()
        scenario = launch()
        waitUntil { ShadowMqtt.isConnected() }
        tab("Profile")
        waitForText("Log out")
        click("Log out")
        waitForText("Search")
        val requests = standIns.api().requests()
        val logout = requests.indexOf("POST /v2/profile/logout")
        assertTrue(logout >= 0)
        assertTrue(standIns.api().authorizations()[logout].startsWith("Bearer "))
        assertTrue(standIns.api().accounts().sessions(user.id).isEmpty())
        waitUntil { !ShadowMqtt.isConnected() }
        tab("Profile")
        waitForText("Log in / Sign up")
        waitUntil { standIns.api().requests().size > logout + 1 }
        assertEquals(listOf(""), standIns.api().authorizations().drop(logout + 1).distinct())
    }

    /** J14: Profile → Delete account → confirm → DELETE /v2/profile → guest; the stand-in has no such user. */
    @Test
    fun deleteAccountReturnsToGuest() {
        signedIn(email = "gone@example.com")
        scenario = launch()
        tab("Profile")
        waitForText("gone@example.com")
        waitForText("Delete account")
        click("Delete account")
        waitForText("Are you sure you want to delete your profile?")
        click("Delete")
        waitForText("Search")
        assertTrue(standIns.api().requests().contains("DELETE /v2/profile"))
        assertNull(standIns.api().user("gone@example.com"))
        tab("Profile")
        waitForText("Log in / Sign up")
        assertTrue(compose.onAllNodes(hasText("gone@example.com")).fetchSemanticsNodes().isEmpty())
    }
}
