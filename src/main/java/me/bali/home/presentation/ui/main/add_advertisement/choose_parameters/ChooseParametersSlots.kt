/*
 * Holds the parameter-screen pieces as composable lambdas stored in fields, so callers can pass
 * them around by reference; each lambda only forwards to one composable.
 */
package me.bali.home.presentation.ui.main.add_advertisement.choose_parameters

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ChooseParametersSlots {
  internal val divider: @Composable LazyItemScope.() -> Unit = {
    ParametersDivider()
  }

  internal val propertyKind: @Composable LazyItemScope.() -> Unit = {
    PropertyKind()
  }

  internal val chooseDealType: @Composable LazyItemScope.() -> Unit = {
    ChooseDealType()
  }

  internal val choosePropertyType: @Composable LazyItemScope.() -> Unit = {
    ChoosePropertyType()
  }

  /**
   * Unlike the four slots above, this one and chooseRentType take an AnimatedVisibilityScope
   * receiver, so they can run only inside AnimatedVisibility content, not directly as list items.
   */
  internal val choosePropertyNumberRooms: @Composable AnimatedVisibilityScope.() -> Unit = {
    ChoosePropertyNumberRooms()
  }

  internal val chooseRentType: @Composable AnimatedVisibilityScope.() -> Unit = {
    ChooseRentType()
  }
}
