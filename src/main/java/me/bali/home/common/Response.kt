/*
 * Result wrapper in three states: Success with data, Error with optional details, or Loading.
 */
package me.bali.home.common

sealed class Response<T> {
    class Success<T>(val data: T) : Response<T>()

    class Error<T>(
        val error: Throwable? = null,
        val code: Int? = null,
        val message: String? = null
    ) : Response<T>()

    class Loading<T> : Response<T>()
}
