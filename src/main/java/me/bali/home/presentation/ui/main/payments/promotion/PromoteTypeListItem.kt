/*
 * Renders the plan at the given index of a lazy list, with its opacity and a selection callback
 * that writes into the shared selectedPlan state, followed by a 16dp gap.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.bali.home.domain.entities.PromotePlanEntity

@Composable
fun LazyItemScope.PromoteTypeListItem(
    items: List<PromotePlanEntity>,
    index: Int,
    promoteTypeOpacityMap: Map<PromotePlanEntity, Float>,
    selectedPlan: MutableState<PromotePlanEntity?>
) {
    val item = items[index]
    val modifier = Modifier
        .fillMaxSize()
        .height(83.dp)
    // Plans missing from the map are drawn fully opaque.
    val opacity = promoteTypeOpacityMap[item] ?: 1F
    // Keyed on selectedPlan, so the same lambda is kept across recompositions and rebuilt only
    // when a different state object is passed in.
    val onItemSelected = remember(selectedPlan) {
        { selectedType: PromotePlanEntity ->
            selectedPlan.value = selectedType
        }
    }
    PromoteTypeItem(
        modifier,
        item,
        onItemSelected,
        opacity
    )
    Spacer(modifier = Modifier.height(16.dp))
}
