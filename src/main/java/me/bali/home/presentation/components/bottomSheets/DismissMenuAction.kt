/*
 * Closes a dropdown by setting the shared expanded state to false when invoked.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState

class DismissMenuAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
