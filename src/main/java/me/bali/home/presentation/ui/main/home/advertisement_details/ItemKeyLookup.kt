package me.bali.home.presentation.ui.main.home.advertisement_details

/**
 * A lookup function for item keys.
 */
internal class ItemKeyLookup(
    private val key:(item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * p1 must be a valid index into items, or the list throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
