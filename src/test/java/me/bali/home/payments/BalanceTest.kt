package me.bali.home.payments

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A phone-sized screen (411 x 914 dp), so the screens' lists show their sections without scrolling. */
@Config(qualifiers = "w411dp-h914dp")
class BalanceTest : AppTest() {

    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Whether the app has asked the API stand-in for the checkouts of this type. */
    private fun checkoutsAsked(type: Int) =
        standIns.api().requests().any { it.startsWith("GET /payments/v1/checkouts") && it.contains("type=$type") }

    /** J33: a top-up under 15 000 shows the minimum and sends nothing; 20 000 opens the invoice page. */
    @Test
    fun topUpRefusesSmallAmountsAndOpensTheInvoice() {
        signedIn()
        scenario = launch()
        compose.onNodeWithContentDescription("Profile").performClick()
        waitForText("Your balance").performClick()
        waitForText("Select amount")
        compose.onNode(hasSetTextAction()).performTextReplacement("10000")
        waitForText("Deposit").performClick()
        waitForText("Minimum deposit amount 15 000 Rp")
        assertTrue(standIns.api().invoices().isEmpty())

        compose.onNode(hasSetTextAction()).performTextReplacement("20000")
        waitForText("Deposit").performClick()
        val url = waitForWebViewUrl(scenario)
        val invoice = standIns.api().invoices().single()
        assertEquals(standIns.api().baseUrl() + "pay/${invoice.id}", url)
        assertEquals(20000, invoice.amount)
        assertNull(invoice.adId)
        assertTrue(standIns.api().requests().contains("POST /payments/v1/invoice/balance"))
    }

    /** J34: History lists the deposits (type 1) and, under Payments, the ad payments (type 0). */
    @Test
    fun transactionsListCheckoutsUnderBothTabs() {
        val user = signedIn()
        val ad = standIns.api().seedAd(user.email, "realty", "Villa Sunrise", 5_000_000)
        standIns.api().seedCheckout(user.email, null, null, 50000, 1)
        standIns.api().seedCheckout(user.email, ad.id, 1, 150000, 0)
        scenario = launch()
        compose.onNodeWithContentDescription("Profile").performClick()
        waitForText("History").performClick()
        waitForText("50000Rp")
        waitForText(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Date()), substring = true)
        assertTrue(checkoutsAsked(1))

        waitForText("Payments").performClick()
        waitForText("150000Rp")
        assertTrue(checkoutsAsked(0))
    }

    /** J34: a checkouts call the server refuses (401) ends the load, so the other tab loads too. */
    @Test
    fun refusedHistoryEndsTheLoad() {
        signedIn()
        expireToken("auth_token")
        scenario = launch()
        compose.onNodeWithContentDescription("Profile").performClick()
        waitForText("History").performClick()
        // A tab change while the first call is pending loads nothing, so it switches tabs until
        // the Payments tab's call goes out.
        waitUntil("no second checkouts call") {
            listOf("Payments", "Deposits").forEach { waitForText(it).performClick(); settle(200) }
            checkoutsAsked(0)
        }
    }
}
