/*
 * Maps an index to contentType(items[index]); an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package me.bali.home.presentation.ui.main.payments.promotion

class ContentTypeAt(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
