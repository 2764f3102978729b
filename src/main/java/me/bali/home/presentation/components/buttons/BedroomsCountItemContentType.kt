/*
 * Wraps a per-item content-type lambda as an index-based function by looking up items[index]
 * before calling it.
 */
package me.bali.home.presentation.components.buttons

import me.bali.home.presentation.constans.BedroomsCount

class BedroomsCountItemContentType(
    private val contentType: (item: BedroomsCount) -> Any?,
    private val items: List<BedroomsCount>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
