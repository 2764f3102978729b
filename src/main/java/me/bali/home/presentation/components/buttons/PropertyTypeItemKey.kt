/*
 * Wraps a per-item key lambda as an index-based function that passes items[index] to key.
 */
package me.bali.home.presentation.components.buttons

class PropertyTypeItemKey(
    private val key: (item: PropertyTypeButtonsEnum) -> Any,
    private val items: List<PropertyTypeButtonsEnum>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = key(items[index])
}
