/*
 * Creates a new map-visibility state set to false; in HomeScreenContentAnimatedContent, false
 * shows the list.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object HomeScreenIsMapVisible : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
