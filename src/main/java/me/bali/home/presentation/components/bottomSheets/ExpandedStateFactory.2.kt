package me.bali.home.presentation.components.bottomSheets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Every call returns a new state that starts collapsed, so the caller must keep it.
 */
object ExpandedStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
