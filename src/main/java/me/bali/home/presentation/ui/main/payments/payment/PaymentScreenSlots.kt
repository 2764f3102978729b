/*
 * Holds reusable composable slot content for the payment screen.
 */
package me.bali.home.presentation.ui.main.payments.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import me.bali.home.R
import me.bali.home.presentation.theme.medium14White

/**
 * payButtonContent is a RowScope lambda showing the localized pay label, so it fits a button's
 * row-shaped content slot.
 */
object PaymentScreenSlots {
  // Content of the pay button
  internal val payButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.pay),
      style = medium14White,
    )
  }
}
