/*
 * Gives each subscription status an integer code.
 */
package me.bali.home.presentation.constans

enum class SubscriptionStatus(
    val code: Int
) {
    /**
     * ENABLED has code 1 and DISABLED has code 0.
     */
    ENABLED(1),
    DISABLED(0)
}
