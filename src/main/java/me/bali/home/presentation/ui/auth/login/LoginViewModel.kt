/*
 * Runs the two sign-in calls of AuthUseCase in viewModelScope and publishes each one's progress as
 * its own Compose State. Because email and Google sign-in have separate states, one never
 * overwrites the other. Each call moves its state from loading to either success or error.
 */
package me.bali.home.presentation.ui.auth.login

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.bali.home.domain.usecase.interfaces.AuthUseCase

@HiltViewModel
class LoginViewModel @Inject constructor(
    private var useCase: AuthUseCase
) : ViewModel() {

    /**
     * Only this class writes it, and the UI reads the read-only view below. Every update assigns a
     * fresh LoginState, so flags or errors from an earlier attempt are dropped.
     */
    private val _emailLoginState = mutableStateOf(LoginState())
    val emailLoginState : State<LoginState> = _emailLoginState


    private val _googleLoginState = mutableStateOf(LoginState())
    val googleLoginState : State<LoginState> = _googleLoginState

    fun login(email:String, onSuccess : () -> Unit){
        viewModelScope.launch(){
            kotlin.runCatching {
                // This is set inside runCatching just before the suspend call, so a new attempt
                // clears any earlier error. The state stays loading until useCase.login returns or
                // throws.
                _emailLoginState.value = LoginState(isLoading = true)
                useCase.login(email = email)
            }.onSuccess {
                _emailLoginState.value = LoginState(isSuccess = true)
                // The callback runs only after the state already shows success, and only when
                // useCase.login returned without throwing.
                onSuccess()

            }.onFailure {
                _emailLoginState.value = LoginState(error = it)
            }
        }

    }

    /**
     * Unlike login, this takes no callback, so callers learn the outcome only by observing
     * googleLoginState.
     */
    fun loginWithGoogle(token: String){
        viewModelScope.launch {
            kotlin.runCatching {
                _googleLoginState.value = LoginState(isLoading = true)
                useCase.loginWithGoogle(googleToken = token)
            }.onSuccess {
                _googleLoginState.value = LoginState(isSuccess = true)
            }.onFailure {
                _googleLoginState.value = LoginState( error = it)
            }

        }
    }
}
