/*
 * Maps a grid index to its item and returns key's result for that item.
 */
package me.bali.home.presentation.components.bottomSheets

class CategoryItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
