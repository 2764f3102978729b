/*
 * Declares suspend operations to sign in by email, by email with a code, or by Google token, to
 * log out a device, and to register a push token.
 */
package me.bali.home.domain.repository

import me.bali.home.data.network.api.dto.responses.LoginResponse
import me.bali.home.data.network.api.dto.responses.OtpLoginResponse
import me.bali.home.data.network.chat.dto.responses.DefaultChatResultResponse

interface AuthRepository {
    suspend fun login(email: String): LoginResponse
    suspend fun loginWithGoogle(googleToken: String): OtpLoginResponse
    suspend fun otpLogin(email: String, code: String): OtpLoginResponse
    /**
     * Logout takes the device id and returns nothing.
     */
    suspend fun logout(deviceId: String)
    suspend fun sendPushToken(pushToken: String, deviceId: String): DefaultChatResultResponse


}
