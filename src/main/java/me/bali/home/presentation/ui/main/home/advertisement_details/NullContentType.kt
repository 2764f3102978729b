package me.bali.home.presentation.ui.main.home.advertisement_details

/**
 * A content type provider that provides nulls as the content type.
 */
object NullContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every item reports the same null content type.
     */
    override fun invoke(item: Any?) = null
}
