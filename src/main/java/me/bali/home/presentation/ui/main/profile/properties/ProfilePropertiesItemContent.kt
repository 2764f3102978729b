/*
 * Renders the editable profile form as a single lazy-list item: a back card, then, once a profile
 * is loaded, fields for name, surname, phone and birthday, plus a read-only email. The constructor
 * takes the screen's state and callbacks. The `invoke` extension reads them on each composition.
 * Edits live in local remembered state and are checked on every recomposition. That check enables
 * or disables the save button. Pressing save sends a copy of the loaded profile, with the edited
 * values merged in, to `onSaveButtonClicked`.
 */
package me.bali.home.presentation.ui.main.profile.properties

import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.domain.entities.ProfileEntity
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.ui.main.general.states.UniversalStates
import me.bali.home.presentation.ui.main.profile.states.ProfileStates

private class ProfilePropertiesItemContent(
    private val onBackButtonClick: () -> Unit,
    private val updateProfileState: UniversalStates,
    private val profileStates: ProfileStates,
    private val onPhotoUploaded: () -> String,
    private val launcherForPhoto: ManagedActivityResultLauncher<PickVisualMediaRequest, @JvmSuppressWildcards Uri?>,
    private val onSaveButtonClicked: (ProfileEntity) -> Unit,
) {
    /**
     * Declared as an operator extension on `LazyItemScope`, so a holder can be called like a
     * function from inside a lazy list's `item { }` block. The back card and top divider are drawn
     * even when the form below is skipped.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Card(
            onClick = onBackButtonClick,
            modifier = Modifier
                .padding(start = 15.dp, top = 20.dp)
                .size(26.dp),
            shape = RoundedCornerShape(25.dp),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 5.dp
            )
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_cancel),
                contentDescription = stringResource(R.string.back_button),
                modifier = Modifier
                    .padding(all = 5.dp)
                    .fillMaxSize()
            )
        }

        Divider(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            color = grayAE,
            thickness = .5.dp
        )

        // The form appears only when a profile is present and the last update error is not an
        // `UnknownHostException`. With no profile or with that error, only the back card and
        // divider render.
        if (updateProfileState.error !is UnknownHostException && profileStates.profile != null) {
            val profile = profileStates.profile!!
            // Passed to the phone field as its `emptyText`.
            val empty = stringResource(id = R.string.empty)

            // `remember` has no keys, so these initial values are captured on the first
            // composition of this branch. A later change to `profileStates.profile` does not reset
            // what the user has typed.
            val nameState = remember { mutableStateOf(profile?.name ?: "") }
            val surnameState = remember { mutableStateOf(profile?.surname ?: "") }
            val phoneState = remember { mutableStateOf(profile?.phone ?: "") }
            // A missing birthday starts as `0L`, and that value is saved unchanged if the user
            // never touches the picker.
            val birthdayState = remember { mutableStateOf(profile?.birthday ?: 0L) }
            // An empty phone number and an empty surname are accepted
            val phoneCorrectState =
                if (phoneState.value.isEmpty()) true else isValidPhoneNumber(phoneState.value)
            // Unlike surname, the name is required. For example, "Al" (2 characters) fails,
            // "Alexander" (9) passes, and any name of 13 or more characters fails.
            val nameCorrectState = nameState.value.length in 3..12
            val surnameCorrectState =
                if (surnameState.value.isEmpty()) true else surnameState.value.length in 3..12
            // Recomputed on every recomposition triggered by a state write, so the save button's
            // `enabled` flag follows each keystroke.
            val isCorrect =
                phoneCorrectState && nameCorrectState && surnameCorrectState

            Column(
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .fillMaxWidth()
            ) {
                // Tapping the photo asks the system picker for images only. The chosen `Uri` is
                // delivered to the launcher's own result callback, not back into this function.
                PhotoSection(
                    profileEntity = profile,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    onPhotoClicked = {
                        launcherForPhoto.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    },
                    onPhotoUploaded = onPhotoUploaded
                )

                Column {
                    // Receives the `MutableState` holders themselves, not their values. Any writes
                    // made inside that section show up here and feed the length checks above.
                    NamesInputFieldsSection(
                        firstName = nameState,
                        lastName = surnameState,
                    )
                }

                Divider(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 15.dp)
                        .fillMaxWidth(),
                    color = grayAE,
                    thickness = .5.dp
                )

                // Email is display-only. It has no local state, and the saved copy keeps the
                // loaded profile's email.
                EmailSection(profile.email.toString())

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    color = grayAE,
                    thickness = .5.dp
                )

                PhoneNumberInputField(
                    title = stringResource(id = R.string.your_phone),
                    value = phoneState,
                    modifier = Modifier.fillMaxWidth(),
                    emptyText = empty,
                )

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    color = grayAE,
                    thickness = .5.dp
                )

                // The picker is chosen by the device's runtime SDK level: 26 and above gets
                // `BirthdayPicker`, anything lower gets `OldBirthdayPicker`. Both write to the
                // same `birthdayState`, so saving works the same either way.
                if (Build.VERSION.SDK_INT >= 26) {
                    BirthdayPicker(
                        title = stringResource(id = R.string.date_of_birth),
                        modifier = Modifier.fillMaxWidth(),
                        currentBirthday = birthdayState,
                    )
                } else {
                    OldBirthdayPicker(
                        title = stringResource(id = R.string.date_of_birth),
                        modifier = Modifier.fillMaxWidth(),
                        currentBirthday = birthdayState,
                    )
                }

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    color = grayAE,
                    thickness = .5.dp
                )

                // The click builds the entity with `copy`. Only name, surname, phone and birthday
                // are replaced, and every other field comes from `profile` as read in this
                // composition.
                Button(
                    onClick = {
                        onSaveButtonClicked(
                            profile.copy(
                                name = nameState.value,
                                surname = surnameState.value,
                                phone = phoneState.value,
                                birthday = birthdayState.value
                            )
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(37.dp),
                    enabled = isCorrect,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = blue2B)
                ) {
                    Text(
                        text = stringResource(id = R.string.save_button),
                        modifier = Modifier,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        color = Color.White,
                    )
                }
            }
        }
    }
}
