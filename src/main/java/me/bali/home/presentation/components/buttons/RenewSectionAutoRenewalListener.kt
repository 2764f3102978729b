/*
 * Passes each switch change to onAutoRenewal first, then stores the same value in
 * switchCheckedState so the switch shows it.
 */
package me.bali.home.presentation.components.buttons

import androidx.compose.runtime.MutableState

internal class RenewSectionAutoRenewalListener(
    private val onAutoRenewal: (Boolean) -> Unit,
    private val switchCheckedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onAutoRenewal(value)
        switchCheckedState.value = value
    }
}
