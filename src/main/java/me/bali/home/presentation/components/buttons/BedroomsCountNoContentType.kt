/*
 * A shared function that ignores its argument and always returns null.
 */
package me.bali.home.presentation.components.buttons

object BedroomsCountNoContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?) = null
}
