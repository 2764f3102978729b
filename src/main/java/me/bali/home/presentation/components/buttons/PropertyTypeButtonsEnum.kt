/*
 * Pairs each property-type button with its label resource and the PropertyType it selects, and
 * offers three fixed lists: all five entries, the first three and the last two.
 */
package me.bali.home.presentation.components.buttons

import me.bali.home.R
import me.bali.home.presentation.constans.PropertyType

enum class PropertyTypeButtonsEnum(val titleRes: Int, val state: PropertyType) {

    VILLA(R.string.vila, PropertyType.VILLA),
    APART(R.string.apart, PropertyType.APART),
    GUEST(R.string.guest, PropertyType.GUEST),
    AUTO(R.string.auto, PropertyType.AUTO),
    BIKE(R.string.bike, PropertyType.BIKE);

    companion object {
        /**
         * Each call builds a new list in declaration order.
         */
        fun getPropertyTypes(): List<PropertyTypeButtonsEnum> = listOf(VILLA, APART, GUEST, AUTO, BIKE)
        fun getAdvertisementTypes(): List<PropertyTypeButtonsEnum> = listOf(VILLA, APART, GUEST)
        fun getTransportTypes(): List<PropertyTypeButtonsEnum> = listOf(AUTO, BIKE)
    }
}
