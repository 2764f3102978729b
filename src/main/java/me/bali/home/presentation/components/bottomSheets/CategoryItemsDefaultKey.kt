/*
 * Key function that returns null for every item, whatever it is.
 */
package me.bali.home.presentation.components.bottomSheets

object CategoryItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
