/*
 * Wraps one dropdown menu choice as a no-argument click callback that reports the action and the
 * advertisement id upward, then closes the menu.
 */
package me.bali.home.presentation.components.items

import androidx.compose.runtime.MutableState
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.constans.AdsActionsEnum

internal class DropdownItemClick(
    private val onItemActionClicked: (tag: AdsActionsEnum, id: Int) -> Unit,
    private val action: AdsActionsEnum,
    private val advertisementEntity: AdvertisementEntity,
    private val dropdownState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A null id is reported as -1.
        onItemActionClicked(action, advertisementEntity.id ?: -1)
        dropdownState.value = false
    }
}
