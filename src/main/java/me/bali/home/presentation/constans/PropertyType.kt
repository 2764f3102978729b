/*
 * Gives each property type an integer key and a title resource.
 */
package me.bali.home.presentation.constans

import me.bali.home.R

enum class PropertyType(
    val key: Int?,
    val title: Int
) {
    /**
     * Keys run from 1 to 5 in declaration order.
     */
    VILLA(1, R.string.vila),
    APART(2, R.string.apart),
    GUEST(3, R.string.guest),
    AUTO(4, R.string.auto),
    BIKE(5, R.string.bike),
    /**
     * NONE carries a null key and the empty_string title.
     */
    NONE(null, R.string.empty_string)
}
