package me.bali.home.presentation.components.items

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.constans.AdsActionsEnum

internal class DropdownMenuContent(
    private val actions: List<AdsActionsEnum>,
    private val onItemActionClicked: (tag: AdsActionsEnum, id: Int) -> Unit,
    private val advertisementEntity: AdvertisementEntity,
    private val dropdownState: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Adds one menu item per action, in list order. Every item shares the same dropdownState,
        // so picking any item closes the whole menu.
        actions.forEach { action ->
            DropdownMenuItem(text = ActionLabelContent(action), onClick = DropdownItemClick(
                    onItemActionClicked = onItemActionClicked,
                    action = action,
                    advertisementEntity = advertisementEntity,
                    dropdownState = dropdownState
                )
            )
        }
    }
}
