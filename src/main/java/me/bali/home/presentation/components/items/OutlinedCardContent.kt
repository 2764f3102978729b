/*
 * Draws an advertisement card's edit icon together with its actions dropdown. The menu's
 * visibility follows dropdownState, and DropdownMenuContent receives the same state, so both a
 * dismiss and a chosen item set it back to false. The chosen action and the advertisement's id go
 * to onItemActionClicked.
 */
package me.bali.home.presentation.components.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.constans.AdsActionsEnum
import me.bali.home.presentation.theme.black

/**
 * Nothing here sets dropdownState to true. Opening the menu is left to whoever holds that state,
 * and this function only closes it.
 */
@Composable
internal fun ColumnScope.OutlinedCardContent(
    dropdownState: MutableState<Boolean>,
    onItemActionClicked: (tag: AdsActionsEnum, id: Int) -> Unit,
    advertisementEntity: AdvertisementEntity
) {
    // The box takes all available space, and align(Alignment.Center) overrides the box's TopStart
    // alignment for the icon alone.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit_realty),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(9.dp),
            tint = black,
        )
    }
    // Reading dropdownState.value here makes the menu recompose when the state flips. Every action
    // in AdsActionsEnum.actionsList is offered, whatever the advertisement's status.
    DropdownMenu(
        expanded = dropdownState.value,
        onDismissRequest = { dropdownState.value = false },
        modifier = Modifier.background(Color.White),
        content = {
            DropdownMenuContent(
                actions = AdsActionsEnum.actionsList,
                onItemActionClicked = onItemActionClicked,
                advertisementEntity = advertisementEntity,
                dropdownState = dropdownState
            )
        }
    )
}
