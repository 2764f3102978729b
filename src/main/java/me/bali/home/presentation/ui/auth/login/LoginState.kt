/*
 * Holds one sign-in attempt's status as an immutable snapshot that the UI observes.
 */
package me.bali.home.presentation.ui.auth.login

data class LoginState (
    val isLoading: Boolean = false,
    val isSuccess : Boolean = false,
    val error : Throwable? = null,
    val errorCode : Int? = null
)
