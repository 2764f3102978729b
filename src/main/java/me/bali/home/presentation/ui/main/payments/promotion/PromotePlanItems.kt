/*
 * Adds the promotion screen's list content to a LazyListScope and draws the label inside a plan's
 * circle. Because plansState is typed as Success, its plans are read directly, while the ad state
 * goes to MoreViewsItem as it is. Plan selection lives in the caller's MutableState, which every
 * plan row shares.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import me.bali.home.common.Response
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.PromotePlanEntity
import me.bali.home.presentation.theme.bold12White

/**
 * The promote list: the ad under "Get more views" (MoreViewsItem), then one row per plan
 * (PromoteTypeListItem). Both states must be Success.
 */
internal fun LazyListScope.promotePlanItems(
    plansState: Response.Success<List<PromotePlanEntity>>,
    advertisementDetailsState: Response<AdvertisementEntity>,
    promoteTypeOpacityMap: Map<PromotePlanEntity, Float>,
    selectedPlan: MutableState<PromotePlanEntity?>
) {
    item {
        MoreViewsItem(advertisementDetailsState)
    }
    val plans = plansState.data
    // Each row receives the whole plan list and its own index, along with the shared opacity map
    // and selection. No key is given, so rows are identified by position.
    items(
        count = plans.size,
        contentType = ContentTypeAt(NullItemKey, plans)
    ) { index ->
        PromoteTypeListItem(
            items = plans,
            index = index,
            promoteTypeOpacityMap = promoteTypeOpacityMap,
            selectedPlan = selectedPlan
        )
    }
}

/**
 * The plan's label centred in its coloured circle.
 */
@Composable
internal fun PromoteTypeBadge(entity: PromotePlanEntity) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A null label shows as empty text, and the circle is still drawn.
        Text(
            text = entity.label ?: "",
            style = bold12White,
            textAlign = TextAlign.Center
        )
    }
}
