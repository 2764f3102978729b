package me.bali.home.presentation.components.items

/**
 * The same no-op as PreviewItemClickHandler, but a separate object.
 */
internal object PreviewPromoteClickHandler : () -> Unit {
    override fun invoke() {}
}
