/*
 * Shows the pay label inside a row and styles it by whether a promotion plan is currently
 * selected.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import me.bali.home.R
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14White

@Composable
internal fun RowScope.PayButtonLabel(selectedPlan: MutableState<PromotePlanEntity?>) {
    // Reading selectedPlan.value here makes the label recompose when the selection changes. The
    // text is black while no plan is chosen and white once one is.
    Text(
        text = stringResource(id = R.string.pay),
        style = if (selectedPlan.value == null) medium14Black else medium14White
    )
}
