package me.bali.home.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity

/** What the sign-in and chat tests do as a user: tap tabs and texts, open the login screen. */
abstract class UserTest : AppTest() {

    protected lateinit var scenario: ActivityScenario<MainActivity>

    /** Taps the bottom bar tab with this label. */
    protected fun tab(name: String) = compose.onNode(hasContentDescription(name) and hasClickAction()).performClick()

    /** Scrolls the first clickable node with this text into view and taps it. */
    protected fun click(text: String) {
        val node = compose.onAllNodes(hasText(text) and hasClickAction())[0]
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** As a guest: the Profile tab's "Log in / Sign up" opens the login screen. */
    protected fun openLogin() {
        scenario = launch()
        waitForText("Search")
        tab("Profile")
        waitForText("Log in / Sign up")
        click("Log in / Sign up")
        waitForText("Log in to post ads and chat")
    }
}
