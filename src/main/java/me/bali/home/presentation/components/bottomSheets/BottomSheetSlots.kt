package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import me.bali.home.R
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14White

/**
 * Each lambda is created once, when this object initialises, and the same instance is returned on
 * every use, so a slot given one never sees a new lambda on recomposition. None captures outer
 * state; they read only resources and theme styles. The two empty ones draw nothing, for slots
 * that must be filled but show nothing.
 */
object BottomSheetSlots {
  // Empty card content
  internal val emptyCardContent: @Composable ColumnScope.() -> Unit = {
  }

  // Back button icon
  internal val backIcon: @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_back_btn), null, tint = black)
  }

  // Reset button label
  internal val resetLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.reset), style = medium14Black)
  }

  // Apply button label
  internal val applyLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.apply), style = medium14White)
  }

  // Empty content
  internal val emptyContent: @Composable () -> Unit = {
  }

  // Deal type section header
  internal val dealTypeHeader: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.deal_type), modifier = Modifier.padding(top = 5.dp), style = bold15Black)
  }
}
