/*
 * Renders the deal-type selector as an item in a lazy list, handing the shared MutableState
 * straight to DealTypeButtons so a tap writes the chosen DealType back to whoever holds that
 * state.
 */
package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.components.buttons.DealTypeButtons
import me.bali.home.presentation.constans.DealType

@Composable
internal fun LazyItemScope.DealTypeFilter(
    dealType: MutableState<DealType>,
) {
    DealTypeButtons(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        state = dealType
    )
}
