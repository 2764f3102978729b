/*
 * Stores and reads the signed-in user's tokens, user id and device id as entries in one
 * Preferences DataStore. Every read takes the first snapshot of the store's data flow and looks up
 * one key, giving null when that key was never saved. Every write is a single edit transaction
 * that sets one key. All store access runs on the injected IO dispatcher. Sign-in state is worked
 * out from the stored values rather than kept on its own, so saving and clearing directly change
 * what isSignedIn reports.
 */
package me.bali.home.data.repository.user_data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.repository.user_data.PreferenceKeys.AUTH_TOKEN_PREFS
import me.bali.home.data.repository.user_data.PreferenceKeys.CHAT_TOKEN_PREFS
import me.bali.home.data.repository.user_data.PreferenceKeys.DEVICE_ID_PREFS
import me.bali.home.data.repository.user_data.PreferenceKeys.MQTT_TOKEN_PREFS
import me.bali.home.data.repository.user_data.PreferenceKeys.USER_ID_PREFS
import me.bali.home.domain.repository.UserDataRepository

@Singleton
class UserDataRepositoryImpl
@Inject
constructor(
    private val dataStore: DataStore<Preferences>,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : UserDataRepository {
    // Takes only the first emitted snapshot, so callers get the current value once instead of
    // observing later changes.
    override suspend fun getAuthToken(): String? =
        withContext(ioDispatcher) {
            dataStore.data.map { it[AUTH_TOKEN_PREFS] }.firstOrNull()
        }

    override suspend fun saveAuthToken(token: String) {
        // edit suspends until the change is written, so a read made after this returns sees the
        // new token.
        withContext(ioDispatcher) { dataStore.edit { it[AUTH_TOKEN_PREFS] = token } }
    }

    override suspend fun getMqttToken(): String? =
        withContext(ioDispatcher) {
            dataStore.data.map { it[MQTT_TOKEN_PREFS] }.firstOrNull()
        }

    override suspend fun saveMqttToken(token: String) {
        withContext(ioDispatcher) { dataStore.edit { it[MQTT_TOKEN_PREFS] = token } }
    }

    override suspend fun saveChatToken(token: String) {
        withContext(ioDispatcher) { dataStore.edit { it[CHAT_TOKEN_PREFS] = token } }
    }

    override suspend fun getChatToken(): String? =
        withContext(ioDispatcher) {
            dataStore.data.map { it[CHAT_TOKEN_PREFS] }.firstOrNull()
        }

    // The user id is saved as an Int and is not checked by isSignedIn.
    override suspend fun saveUserId(userId: Int) {
        withContext(ioDispatcher) { dataStore.edit { it[USER_ID_PREFS] = userId } }
    }

    override suspend fun getUserId(): Int? =
        withContext(ioDispatcher) {
            dataStore.data.map { it[USER_ID_PREFS] }.firstOrNull()
        }

    override suspend fun saveDeviceId(deviceId: String) {
        withContext(ioDispatcher) { dataStore.edit { it[DEVICE_ID_PREFS] = deviceId } }
    }

    override suspend fun getDeviceId(): String? =
        withContext(ioDispatcher) {
            dataStore.data.map { it[DEVICE_ID_PREFS] }.firstOrNull()
        }

    // All four values (auth token, MQTT token, chat token and device id) must be present and
    // non-empty. The checks run in that order and stop at the first missing one, so a blank auth
    // token returns false without reading the rest.
    override suspend fun isSignedIn(): Boolean {
        val authToken = getAuthToken()
        if (authToken.isNullOrEmpty()) {
            return false
        }

        val mqttToken = getMqttToken()
        if (mqttToken.isNullOrEmpty()) {
            return false
        }

        val chatToken = getChatToken()
        if (chatToken.isNullOrEmpty()) {
            return false
        }

        val deviceId = getDeviceId()
        if (deviceId.isNullOrEmpty()) {
            return false
        }

        return true
    }

    override suspend fun clearUserData() {
        // Clears every key in this DataStore, not only the ones this class sets, so isSignedIn
        // returns false afterwards.
        withContext(ioDispatcher) { dataStore.edit { preferences -> preferences.clear() } }
    }
}
