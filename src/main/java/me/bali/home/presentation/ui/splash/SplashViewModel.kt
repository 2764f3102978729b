/*
 * Prepares the splash screen's startup work and exposes the result of an app-version check. On
 * creation it connects MQTT if a user is signed in, and, if the config helper is empty, fetches
 * concepts in the chosen language and stores their locations on the helper. Both startup steps use
 * runBlocking, so creating the view model waits for them. The UI calls checkAppVersion separately
 * and reads the outcome through updateState, which starts at NONE.
 */
package me.bali.home.presentation.ui.splash

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import me.bali.home.domain.helpers.ConfigHelper
import me.bali.home.domain.helpers.MqttHelper
import me.bali.home.domain.repository.ConfigRepository
import me.bali.home.domain.repository.UserDataRepository

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val mqttHelper: MqttHelper,
    private val userDataRepository: UserDataRepository,
    private val configRepository: ConfigRepository,
    private val configHelper: ConfigHelper,
) : ViewModel() {

    // Russian is kept, the legacy "in" code maps to Indonesian "id", everything else falls back to English
    private val lang = if(Locale.current.language == "ru") Locale.current.language else {
        if (Locale.current.language == "in") "id" else "en"
    }

    /**
     * Only this class writes the state; the UI sees it read-only through updateState.
     */
    private val _updateState = mutableStateOf(AppUpdateState.NONE)
    val updateState: State<AppUpdateState> = _updateState
    /**
     * The signed-in check and MQTT connect run before the concept fetch, all on the thread that
     * builds the view model.
     */
    init {
        if (isSignedIn()) {
            connectToMqtt()
        }
        if (configHelper.isEmpty()) {
            getConcepts()
        }
    }

    /**
     * Blocks the caller until the repository answers, including when called from init.
     */
    fun isSignedIn() = runBlocking { userDataRepository.isSignedIn() }

    private fun connectToMqtt() {
        mqttHelper.connect()
    }

    private fun getConcepts() {
    runBlocking {
            // Cancellation is propagated, any other failure is swallowed
            try {
                Result.success(configRepository.getConcepts(lang))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }.onSuccess { concepts ->
                configHelper.citiesTitleList = concepts.locations
            }
        }
    }

    /** Suspends, instead of blocking the caller's thread, until the check has answered or failed. */
    suspend fun checkAppVersion() {
        coroutineScope {
            // A failed check leaves updateState at its previous value.
            kotlin.runCatching { configRepository.checkAppVersion("95") }.onSuccess { response ->
                _updateState.value = when {
                    // force is checked first, so a response with both force and needsUpdate true
                    // gives REQUIRES_UPDATE; a null flag counts as false.
                    response.force == true -> AppUpdateState.REQUIRES_UPDATE
                    response.needsUpdate == true -> AppUpdateState.NEEDS_UPDATE
                    else -> AppUpdateState.NONE
                }
            }
        }
    }
}
