/*
 * Wraps a MutableState<String> as a plain (String) -> Unit callback that overwrites the state with
 * each value.
 */
package me.bali.home.presentation.ui.main.add_advertisement.select_location

import androidx.compose.runtime.MutableState

internal class GMapsLinkSetter(
    private val gMapsLink: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        gMapsLink.value = it
    }
}
