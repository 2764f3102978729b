package me.bali.home.presentation.components.items

/**
 * The same no-op as PreviewCallbackOne, but a separate object.
 */
internal object PreviewCallbackTwo : () -> Unit {
    override fun invoke() {}
}
