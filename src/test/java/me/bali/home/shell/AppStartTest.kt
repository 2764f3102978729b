package me.bali.home.shell

import me.bali.home.App
import me.bali.home.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTest() {

    /** J1 and J2: App starts, MainActivity shows the splash, then home with the concepts' cities loaded. */
    @Test
    fun startGoesFromSplashToHomeWithCities() {
        launch().onActivity { activity ->
            assertTrue(activity.application is App)
            val cities = activity.configHelper.citiesTitleList.orEmpty().map { it.title }
            assertEquals(standIns.api().cities().map { it.title }, cities)
        }
        waitForText("Search")
    }
}
