/*
 * Wraps a per-item content-type lambda as an index-based function that reads items[index] and
 * passes it on.
 */
package me.bali.home.presentation.components.buttons

class PropertyTypeItemContentType(
    private val contentType: (item: PropertyTypeButtonsEnum) -> Any?,
    private val items: List<PropertyTypeButtonsEnum>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
