package me.bali.home.domain.interceptors

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import me.bali.home.domain.repository.UserDataRepository

/**
 * Adds "Authorization: Bearer <chat token>" to every chat call while a chat token is stored;
 * without one the request goes out unchanged. Other headers are left as the call set them (the
 * push-token call sends the device id as its own User-Agent).
 */
class ChatTokenInterceptor @Inject constructor(
    private val userDataRepository: UserDataRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking { userDataRepository.getChatToken() }
        val request = if (token.isNullOrEmpty()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }
}
