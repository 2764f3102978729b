package me.bali.home.presentation.ui.main.add_advertisement.choose_parameters

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Stored lambdas that capture no state, so each header or divider row is built once and reused on
 * every recomposition.
 */
internal object ComposableSingletonsChooseParametersScreenKt {
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    ComposableSingletonsChooseParametersScreenKt1()
  }

  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    PropertyKind()
  }

  internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    ChooseDealType()
  }

  internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
    ChosePropertyType()
  }

  /**
   * These two need an AnimatedVisibilityScope receiver, so they only work inside an
   * AnimatedVisibility block.
   */
  internal val lambda_5: @Composable AnimatedVisibilityScope.() -> Unit = {
    ChossePropertyNumberRooms()
  }

  internal val lambda_6: @Composable AnimatedVisibilityScope.() -> Unit = {
    ChooseRentType()
  }
}
