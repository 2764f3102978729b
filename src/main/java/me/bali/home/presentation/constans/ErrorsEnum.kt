/*
 * Pairs each error kind with a string key.
 */
package me.bali.home.presentation.constans

enum class ErrorsEnum(
    val key: String
) {
    /**
     * The key contains a space.
     */
    INSUFFICIENT_FUNDS("insufficient funds")
}
