/*
 * Pairs each bedroom option with its display text and numeric value.
 */
package me.bali.home.presentation.constans

enum class BedroomsCount(
    val titleCount: String,
    val intValue: Int?
) {
    ONE("1", 1),
    TWO("2", 2),
    THREE("3", 3),
    /**
     * Shows "4+" while carrying 4 as its number.
     */
    MORE_THAN_FOUR("4+", 4),

    /**
     * Left out of theListOfBedrooms, and its intValue is null.
     */
    NONE("-1", null);

    companion object {
        val theListOfBedrooms: List<BedroomsCount>
            get() = listOf(
                ONE,
                TWO,
                THREE,
                MORE_THAN_FOUR,
            )
    }
}
