/*
 * Maps a grid index to its item, then returns contentType applied to that item.
 */
package me.bali.home.presentation.components.bottomSheets

class CategoryItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
