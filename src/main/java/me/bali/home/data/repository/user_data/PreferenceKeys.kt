/*
 * Defines DataStore preference keys for the stored tokens, device id and user id; the user id key
 * is typed Int and the others String.
 */
package me.bali.home.data.repository.user_data

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferenceKeys {

	val AUTH_TOKEN_PREFS = stringPreferencesKey("auth_token")
	val MQTT_TOKEN_PREFS = stringPreferencesKey("mqtt_token")
	val CHAT_TOKEN_PREFS = stringPreferencesKey("chat_token")
	val  DEVICE_ID_PREFS = stringPreferencesKey("device_id")
	val  USER_ID_PREFS = intPreferencesKey("user_id")

}
