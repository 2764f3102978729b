package me.bali.home.rules

import me.bali.home.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The app asks the API for content in Russian when the device is, else (Indonesian aside) English. */
class LanguageChoiceTest : AppTest() {

    private fun conceptsRequestedIn(lang: String) =
        standIns.api().requests().any { it.startsWith("GET /v1/concepts") && it.contains("lang=$lang") }

    @Test
    @Config(qualifiers = "ru")
    fun russianIsKept() {
        launch()
        assertTrue(standIns.api().requests().toString(), conceptsRequestedIn("ru"))
    }

    @Test
    @Config(qualifiers = "de")
    fun otherLanguagesFallBackToEnglish() {
        launch()
        assertTrue(standIns.api().requests().toString(), conceptsRequestedIn("en"))
    }
}
