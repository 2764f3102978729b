/*
 * Maps each rent period to a nullable string key.
 */
package me.bali.home.presentation.constans

enum class RentTypes(
    val key: String?
) {
    MONTHLY("monthly"),
    DAILY("daily"),
    /**
     * NONE carries a null key.
     */
    NONE(null)
}
