/*
 * Sign-in contract. login starts an email sign-in, otpLogin completes it with a code,
 * loginWithGoogle yields the same OtpLoginResponse from a Google token, and logout ends the
 * session.
 */
package me.bali.home.domain.usecase.interfaces

import me.bali.home.data.network.api.dto.responses.LoginResponse
import me.bali.home.data.network.api.dto.responses.OtpLoginResponse

interface AuthUseCase {
    suspend fun login(email: String): LoginResponse
    suspend fun otpLogin(
        email: String, code: String
    ): OtpLoginResponse

    suspend fun loginWithGoogle(googleToken: String): OtpLoginResponse

    suspend fun logout()
}
