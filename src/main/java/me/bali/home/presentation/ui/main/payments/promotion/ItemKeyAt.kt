/*
 * Maps an index to key(items[index]); indices outside items throw.
 */
package me.bali.home.presentation.ui.main.payments.promotion

class ItemKeyAt(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
