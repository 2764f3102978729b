package me.bali.home.payments

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import me.bali.home.AppTest
import me.bali.home.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiStandIn

/** A phone-sized screen (411 x 914 dp), so the screens' lists show their sections without scrolling. */
@Config(qualifiers = "w411dp-h914dp")
class PayAndPromoteTest : AppTest() {

    private lateinit var scenario: ActivityScenario<MainActivity>

    /** A signed-in user's ad with [status], opened from the my-ads list by its Pay / Promote button. */
    private fun openFromMyAds(status: Int, button: String): ApiStandIn.Ad {
        val user = signedIn()
        val ad = standIns.api().seedAd(user.email, "realty", "Villa Sunrise", 5_000_000)
        ad.status = status
        scenario = launch()
        compose.onNodeWithContentDescription("Add realty").performClick()
        waitForText("Villa Sunrise")
        waitForText(button).performClick()
        return ad
    }

    /** Opens the payment sheet with the screen's Pay button, picks [method] and pays. */
    private fun payWith(method: String) {
        compose.onAllNodes(hasText("Pay"))[0].performClick()
        waitForText(method).performClick()
        settle()
        val pay = compose.onAllNodes(hasText("Pay"))
        pay[pay.fetchSemanticsNodes().size - 1].performClick()
    }

    /** J31: pay/{id} shows the publication plan's price; paying by card opens the stand-in's invoice page. */
    @Test
    fun payByCardOpensTheInvoiceInTheWebView() {
        val ad = openFromMyAds(ApiStandIn.STATUS_PAY_REQUIRED, "Pay")
        waitForText("Ad payment")
        waitForText("150 000 Rp")
        payWith("Pay by card")

        val url = waitForWebViewUrl(scenario)
        val invoice = standIns.api().invoices().single()
        assertEquals(standIns.api().baseUrl() + "pay/${invoice.id}", url)
        assertEquals(ad.id, invoice.adId)
        assertEquals(1, invoice.planId)
        val requests = standIns.api().requests()
        assertTrue(requests.contains("GET /payments/v1/plans?lang=en&type=0"))
        assertTrue(requests.contains("GET /v2/profile/balance"))
        assertTrue(requests.contains("POST /payments/v1/invoice"))
        assertEquals(0, invoice.status)
    }

    /** J31: paying from a zero balance is refused by the stand-in (code 6) and shows the insufficient-funds toast. */
    @Test
    fun payFromEmptyBalanceShowsInsufficientFunds() {
        openFromMyAds(ApiStandIn.STATUS_PAY_REQUIRED, "Pay")
        waitForText("Ad payment")
        payWith("Pay from balance")
        waitUntil("no toast") { ShadowToast.getTextOfLatestToast() == "Insufficient funds" }
        assertTrue(standIns.api().requests().contains("POST /payments/v1/promote-from-balance"))
        assertTrue(standIns.api().invoices().isEmpty())
    }

    /** J32: Promote lists the type-1 plans; the chosen plan is paid by card through an invoice for it. */
    @Test
    fun promoteShowsPlansAndPaysTheChosenOne() {
        val ad = openFromMyAds(ApiStandIn.STATUS_PUBLISHED, "Promote")
        waitForText("Top of the list for 7 days")
        waitForText("300 000")
        waitForText("Top of the list for 30 days").performClick()
        payWith("Pay by card")

        val url = waitForWebViewUrl(scenario)
        val invoice = standIns.api().invoices().single()
        assertEquals(standIns.api().baseUrl() + "pay/${invoice.id}", url)
        assertEquals(ad.id, invoice.adId)
        assertEquals(12, invoice.planId)
        assertTrue(standIns.api().requests().contains("GET /payments/v1/plans?lang=en&type=1"))
        assertTrue(standIns.api().requests().contains("GET /v2/ad/${ad.id}?lang=en"))
    }
}
