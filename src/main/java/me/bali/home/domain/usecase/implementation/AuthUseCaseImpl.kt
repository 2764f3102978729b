/*
 * Handles sign-in and sign-out on top of the auth, profile and user-data repositories. The Google
 * and OTP logins save each returned token, then load the profile and stop early if it has no id.
 * Otherwise they store the id, register the Firebase push token under a newly generated device id
 * in a detached background coroutine, connect MQTT and record a sign-in metric. Logout tells the
 * server using the stored device id, clears local user data and disconnects MQTT.
 */
package me.bali.home.domain.usecase.implementation

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.bali.home.data.network.api.dto.responses.LoginResponse
import me.bali.home.data.network.api.dto.responses.OtpLoginResponse
import me.bali.home.domain.helpers.MetricsHelper
import me.bali.home.domain.helpers.MqttHelper
import me.bali.home.domain.repository.AuthRepository
import me.bali.home.domain.repository.ProfileRepository
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AuthUseCase
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * @property authRepository Репозиторий аунтефикации.
 */
@Singleton
class AuthUseCaseImpl @Inject constructor(
    private val authRepository: AuthRepository,
    private val profileRepository: ProfileRepository,
    private val userDataRepository: UserDataRepository,
    private val mqttHelper: MqttHelper
) : AuthUseCase {

    /**
     * Only forwards to the repository; unlike otpLogin, no tokens or ids are stored here.
     */
    override suspend fun login(email: String): LoginResponse {
        return authRepository.login(email)
    }

    override suspend fun loginWithGoogle(googleToken: String): OtpLoginResponse {
        val response = authRepository.loginWithGoogle(googleToken)
        // Tokens are saved before the profile request; a null tokens object or null field is
        // skipped, so an older stored token of that kind stays in place.
        response.tokens?.apiToken?.let { userDataRepository.saveAuthToken(it) }
        response.tokens?.chatToken?.let { userDataRepository.saveChatToken(it) }
        response.tokens?.mqttToken?.let { userDataRepository.saveMqttToken(it) }
        // With no profile id, the response returns with tokens saved but with no push
        // registration, MQTT connection or metric.
        val userId = profileRepository.getProfile().id ?: return response
        userDataRepository.saveUserId(userId)
        // Each login creates a fresh random id, and it is persisted only once the server accepts
        // the push token.
        val deviceId = UUID.randomUUID().toString()
        // Получаем токен
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isComplete and task.isSuccessful) {
                // The Firebase callback is not a suspend context, so a separate scope is launched;
                // login returns without waiting for it, and cancel() in either branch ends that
                // scope after its one call.
                CoroutineScope(Dispatchers.IO).launch {
                    runCatching {
                        authRepository.sendPushToken(task.result, deviceId)
                    }.onFailure {
                        Log.wtf("TESTING", it.localizedMessage)
                        cancel()
                    }.onSuccess {
                        // If registration fails, no device id is stored, and logout later skips
                        // the server call.
                        userDataRepository.saveDeviceId(deviceId)
                        cancel()
                    }
                }
            }
        }
        mqttHelper.connect()
        MetricsHelper.Analytics.signIn(MetricsHelper.SignInType.GOOGLE)
        return response
    }

    /**
     * Follows the same steps as loginWithGoogle but records the MAIL sign-in type.
     */
    override suspend fun otpLogin(email: String, code: String): OtpLoginResponse {
        val response = authRepository.otpLogin(email, code)
        response.tokens?.apiToken?.let { userDataRepository.saveAuthToken(it) }
        response.tokens?.chatToken?.let { userDataRepository.saveChatToken(it) }
        response.tokens?.mqttToken?.let { userDataRepository.saveMqttToken(it) }
        val userId = profileRepository.getProfile().id ?: return response
        userDataRepository.saveUserId(userId)
        val deviceId = UUID.randomUUID().toString()
        // Получаем токен
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isComplete and task.isSuccessful) {
                CoroutineScope(Dispatchers.IO).launch {
                    runCatching {
                        authRepository.sendPushToken(task.result, deviceId)
                    }.onFailure {
                        Log.wtf("TESTING", it.localizedMessage)
                        cancel()
                    }.onSuccess {
                        userDataRepository.saveDeviceId(deviceId)
                        cancel()
                    }
                }
            }
        }
        mqttHelper.connect()
        MetricsHelper.Analytics.signIn(MetricsHelper.SignInType.MAIL)
        return response
    }

    override suspend fun logout() {
        // With no stored device id, the server call is skipped; local data is still cleared.
        val deviceId = userDataRepository.getDeviceId()
        if (deviceId != null) authRepository.logout(deviceId)
        // If the server logout throws, the exception propagates and local data and the MQTT
        // connection stay as they were.
        userDataRepository.clearUserData()
        mqttHelper.disconnect()
    }
}
