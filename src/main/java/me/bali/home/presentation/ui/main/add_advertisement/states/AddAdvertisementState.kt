/*
 * Holds loading, error with optional code, success and an optional id; loading, error and success
 * are mutable.
 */
package me.bali.home.presentation.ui.main.add_advertisement.states

data class AddAdvertisementState(
    var isLoading: Boolean = false,
    var error: Throwable? = null,
    val errorCode: Int? = null,
    var isSuccess: Boolean = false,
    val id: Int? = null
)
