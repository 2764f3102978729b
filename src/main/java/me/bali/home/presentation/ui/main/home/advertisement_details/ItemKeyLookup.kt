package me.bali.home.presentation.ui.main.home.advertisement_details

/**
 * A lookup function for item keys.
 */
internal class ItemKeyLookup(
    private val key:(item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * index must be a valid index into items, or the list throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
