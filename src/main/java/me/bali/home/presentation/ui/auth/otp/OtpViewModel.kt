/*
 * Drives the code-entry step. otpLogin checks a code for an email through AuthUseCase, while
 * sendCodeAgain repeats the same useCase.login call that LoginViewModel.login makes. Each action
 * publishes its own Compose State, so a resend in progress leaves the code check's state alone and
 * vice versa. Both follow one pattern: set loading, call the suspend method in viewModelScope,
 * then replace the state with a success or error value.
 */
package me.bali.home.presentation.ui.auth.otp

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.bali.home.domain.usecase.interfaces.AuthUseCase
import me.bali.home.presentation.ui.auth.otp.state.OtpState
import me.bali.home.presentation.ui.auth.otp.state.ResendCodeState

@HiltViewModel
class OtpViewModel @Inject constructor(
    private var useCase: AuthUseCase
) : ViewModel(){
    private val _otpState = mutableStateOf(OtpState())
    val otpState : State<OtpState> = _otpState

    private val _resendCodeState = mutableStateOf(ResendCodeState())
    val resendCodeState : State<ResendCodeState> = _resendCodeState

    fun otpLogin(email: String, code: String){
        viewModelScope.launch {
            kotlin.runCatching {
                _otpState.value = OtpState(isLoading = true)
                useCase.otpLogin(email = email, code = code)
            }.onSuccess {
                // A null tokens or chatToken still takes this success path, leaving token null.
                _otpState.value = OtpState(token =  it.tokens?.chatToken)
            }.onFailure {
                // Any exception thrown by useCase.otpLogin ends here, leaving token null and error
                // set.
                _otpState.value = OtpState(error = it)
            }
        }
    }

    fun sendCodeAgain(email: String){
        viewModelScope.launch {
            kotlin.runCatching {
                _resendCodeState.value = ResendCodeState(isLoading = true)
                // This is the same call LoginViewModel.login makes. Its result is discarded, so
                // success here only means the call returned without throwing.
                useCase.login(email = email)
            }.onSuccess {
                _resendCodeState.value = ResendCodeState(isSuccess = true)
            }.onFailure {
                _resendCodeState.value = ResendCodeState(error = it)
            }
        }
    }
}
