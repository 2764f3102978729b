/*
 * Key function that returns null for every item, including null ones.
 */
package me.bali.home.presentation.ui.main.payments.promotion

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
