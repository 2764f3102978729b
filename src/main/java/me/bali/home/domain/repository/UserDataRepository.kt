/*
 * Declares suspend storage for the auth, chat and MQTT tokens, the user id and the device id. Each
 * getter is nullable, for values never saved.
 */
package me.bali.home.domain.repository

interface UserDataRepository {
    suspend fun saveAuthToken(token: String)
    suspend fun saveUserId(userId: Int)
    suspend fun saveDeviceId(deviceId: String)
    suspend fun saveChatToken(token: String)
    suspend fun saveMqttToken(token: String)
    suspend fun getMqttToken(): String?
    suspend fun getAuthToken(): String?
    suspend fun getChatToken(): String?
    suspend fun getUserId(): Int?
    suspend fun getDeviceId(): String?
    suspend fun isSignedIn(): Boolean
    /**
     * Clears the stored user data in one call.
     */
    suspend fun clearUserData()
}
