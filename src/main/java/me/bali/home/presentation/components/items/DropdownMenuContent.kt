/*
 * Fills a dropdown column with one item per action, in list order, and labels each item from the
 * action's string resource. Each item's click goes through a DropdownItemClick, which forwards the
 * action with this advertisement's id and then clears the shared dropdownState.
 */
package me.bali.home.presentation.components.items

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.constans.AdsActionsEnum
import me.bali.home.presentation.theme.medium14Black

@Composable
internal fun ColumnScope.DropdownMenuContent(
    actions: List<AdsActionsEnum>,
    onItemActionClicked: (tag: AdsActionsEnum, id: Int) -> Unit,
    advertisementEntity: AdvertisementEntity,
    dropdownState: MutableState<Boolean>
) {
    // An empty actions list renders an empty menu, and duplicates render duplicate items because
    // nothing filters the list.
    actions.forEach { action ->
        DropdownMenuItem(text = { ActionLabelContent(action) }, onClick = DropdownItemClick(
                onItemActionClicked = onItemActionClicked,
                action = action,
                advertisementEntity = advertisementEntity,
                dropdownState = dropdownState
            )
        )
    }
}

/**
 * The label of one menu action, from its string resource.
 */
@Composable
internal fun ActionLabelContent(action: AdsActionsEnum) {
    Text(text = stringResource(action.stringResource), style = medium14Black)
}
