/*
 * Implements the authentication repository on top of two network clients. Email login, OTP
 * confirmation and Google sign-in go through API inside withContext on the injected IO dispatcher.
 * Logout and push token registration call their clients directly in the caller's context. Login
 * sends only the email, while otpLogin sends the email together with a code.
 */
package me.bali.home.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import me.bali.home.common.annotations.IoDispatcher
import me.bali.home.data.network.api.API
import me.bali.home.data.network.api.dto.requests.LoginRequest
import me.bali.home.data.network.api.dto.requests.LoginWithGoogleRequest
import me.bali.home.data.network.api.dto.requests.OtpLoginRequest
import me.bali.home.data.network.api.dto.responses.LoginResponse
import me.bali.home.data.network.api.dto.responses.OtpLoginResponse
import me.bali.home.data.network.chat.ChatAPI
import me.bali.home.data.network.chat.dto.requests.SendPushTokenRequest
import me.bali.home.data.network.chat.dto.responses.DefaultChatResultResponse
import me.bali.home.domain.repository.AuthRepository

@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: API,
    private val chatAPI: ChatAPI,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : AuthRepository {

    /**
     * Both the Google and OTP routes return OtpLoginResponse, unlike the plain email login.
     */
    override suspend fun login(email: String): LoginResponse =
        withContext(ioDispatcher) {
            api.login(LoginRequest(email))
        }

    override suspend fun otpLogin(email: String, code: String): OtpLoginResponse =
        withContext(ioDispatcher) {
            api.otpLogin(OtpLoginRequest(email, code))
        }

    override suspend fun loginWithGoogle(googleToken: String): OtpLoginResponse =
        withContext(ioDispatcher) {
            api.loginWithGoogle(LoginWithGoogleRequest(googleToken))
        }

    /**
     * Runs on the caller's context.
     */
    override suspend fun logout(deviceId: String) {
        api.logout(deviceId)
    }

    /**
     * The device id goes as a separate argument, outside the request body, and the body always
     * carries the fixed platform value "android".
     */
    override suspend fun sendPushToken(pushToken: String, deviceId: String): DefaultChatResultResponse =
        chatAPI.sendPushToken(deviceId, SendPushTokenRequest(pushToken, "android"))
}
