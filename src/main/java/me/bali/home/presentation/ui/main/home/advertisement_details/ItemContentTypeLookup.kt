package me.bali.home.presentation.ui.main.home.advertisement_details

/**
 * A content type provider that provides the content type for each item in an underlying list.
 */
internal class ItemContentTypeLookup(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {

    /**
     * Passes items[index] to contentType, which may return null; an index outside items throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
