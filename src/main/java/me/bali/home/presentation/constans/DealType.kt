/*
 * Maps each deal type to a nullable string key.
 */
package me.bali.home.presentation.constans

enum class DealType(
    val key: String?
) {
    SELL("sell"),
    RENT("rent"),
    /**
     * NONE carries a null key.
     */
    NONE(null)
}
