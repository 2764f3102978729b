/*
 * Covers the star on the details screen for a guest and for a signed-in user. Both tests open the
 * same seeded ad from the home feed. They then read the API's request log and the ad's
 * favouritedBy set to see what each tap did.
 */
package me.bali.home.details

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import me.bali.home.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The details star: a guest is sent to sign-in; a signed-in user adds, then removes the favourite. */
class DetailsFavouriteRulesTest : AppTest() {

    /** The star beside the title: the list's button below the photo. */
    private fun star() = compose.onNode(hasAnyAncestor(hasScrollToIndexAction()) and SemanticsMatcher("star") {
        // The star is a Button inside a scrollable list whose top lies below 200 px, which leaves
        // out the buttons over the photo.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.positionInRoot.y > 200f
    }).performScrollTo()

    private fun openDetails() {
        launch()
        waitForText("Sea villa").performScrollTo().performClick()
        waitForText("Email owner")
    }

    private fun waitForRequest(request: String) =
        waitUntil("no $request") { standIns.api().requests().any { it.startsWith(request) } }

    @Test
    fun guestStarGoesToSignIn() {
        standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000)
        openDetails()
        star().performClick()
        waitForText("Log in with Google")
        // A guest's tap must reach no favourite endpoint.
        assertTrue(standIns.api().requests().none { it.contains("/v2/fav") })
    }

    @Test
    fun signedInStarAddsThenRemoves() {
        val user = signedIn()
        val ad = standIns.api().seedAd("owner@example.com", "realty", "Sea villa", 5_000_000)
        openDetails()
        star().performClick()
        waitForRequest("POST /v2/fav")
        assertTrue(ad.favouritedBy.contains(user.id))
        settle()
        // The second tap must send DELETE with the ad id, and favouritedBy must end up empty.
        star().performClick()
        waitForRequest("DELETE /v2/fav/${ad.id}")
        assertTrue(ad.favouritedBy.isEmpty())
    }
}
