package me.bali.home.domain.interceptors

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import me.bali.home.domain.repository.UserDataRepository

/**
 * Adds "Authorization: Bearer <api token>" to every API call while an api token is stored; without
 * one the request goes out unchanged. The token is read afresh for each request (on OkHttp's
 * thread), so a login or logout takes effect on the next call.
 */
class ApiTokenInterceptor @Inject constructor(
    private val userDataRepository: UserDataRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking { userDataRepository.getAuthToken() }
        val request = if (token.isNullOrEmpty()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }
}
