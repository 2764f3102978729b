/*
 * Wraps a per-item key lambda as an index-based function by passing items[index] to key.
 */
package me.bali.home.presentation.components.buttons

import me.bali.home.presentation.constans.BedroomsCount

class BedroomsCountItemKey(private val key: (item: BedroomsCount) -> Any, private val items: List<BedroomsCount>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int) = key(items[index])
}
