/*
 * Factory for a MutableState flag starting at false; each call returns a new, unshared state.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ExpandedStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
