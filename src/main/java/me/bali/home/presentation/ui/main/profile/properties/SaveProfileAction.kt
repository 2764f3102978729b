/*
 * A save action that builds a new profile from the edited form state and passes it to the save
 * callback.
 */
package me.bali.home.presentation.ui.main.profile.properties

import androidx.compose.runtime.MutableState

import me.bali.home.domain.entities.ProfileEntity

internal class SaveProfileAction(
    private val onSaveButtonClicked: (ProfileEntity) -> Unit,
    private val profile: ProfileEntity,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val phoneNumber: MutableState<String>,
    private val dateOfBirth: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        // id, email and loginVia are copied unchanged from the original profile, and name, surname
        // and phone come from the current field states. A birthday of 0 is sent as null.
        onSaveButtonClicked.invoke(
            ProfileEntity(
                id = profile.id,
                email = profile.email,
                loginVia = profile.loginVia,
                name = firstName.value,
                surname = lastName.value,
                phone = phoneNumber.value,
                birthday = if (dateOfBirth.value == 0L) null else dateOfBirth.value
            )
        )
    }
}
