/*
 * Renders the profile editing form and sends edits back to ProfileViewModel.
 * ProfilePropertiesScreen reads the profile, update and photo-upload states from the view model.
 * It also wires the image picker, which compresses the chosen image and hands it to
 * UploadProfilePhotoHandler, and passes everything as plain values and callbacks to
 * ProfilePropertiesScreenContent. The content keeps the edited values in MutableState holders
 * seeded from the loaded profile, and the child sections write into those holders directly. Save
 * copies the profile with those values and calls updateProfile, adding the uploaded filename as
 * the avatar when one exists.
 */
package me.bali.home.presentation.ui.main.profile.properties

import android.app.DatePickerDialog
import android.net.Uri
import android.widget.DatePicker
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.datetime.date.DatePickerDefaults
import com.vanpra.composematerialdialogs.datetime.date.datepicker
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.net.UnknownHostException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.regex.Pattern
import kotlin.ranges.IntRange
import me.bali.home.R
import me.bali.home.common.converters.convertStringToTimestamp
import me.bali.home.common.converters.convertTimestampToString
import me.bali.home.common.converters.getDayFromTimestamp
import me.bali.home.common.converters.getMonthFromTimestamp
import me.bali.home.common.converters.getYearFromTimestamp
import me.bali.home.common.tests.fakeProfile
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.entities.ProfileEntity
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.medium14WithoutColor
import me.bali.home.presentation.theme.medium15Black
import me.bali.home.presentation.theme.medium15GrayAE
import me.bali.home.presentation.theme.normal22White
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.ui.main.general.states.UniversalStates
import me.bali.home.presentation.ui.main.profile.ProfileViewModel
import me.bali.home.presentation.ui.main.profile.states.ProfileStates

/**
 * Stateful entry point that gathers the view model state and the Android context objects, then
 * delegates all drawing to ProfilePropertiesScreenContent so the content can also be rendered from
 * a preview with fake values.
 */
@Composable
fun ProfilePropertiesScreen(
    modifier: Modifier = Modifier,
    model: ProfileViewModel = hiltViewModel(),
    onBackButtonClick: () -> Unit
) {
    val profileStates = model.profileStates.value
    val contentResolver = LocalContext.current.contentResolver
    val cacheDir = LocalContext.current.cacheDir
    val updateProfileState = model.updateProfileState.value
    val context = LocalContext.current
    val successText = stringResource(id = R.string.profile_update_success)

    // The effect restarts each time isSuccess changes value, and only a true value clears the
    // update state and shows the toast, so a false value leaves the screen unchanged.
    LaunchedEffect(updateProfileState.isSuccess) {
        if (updateProfileState.isSuccess) {
            model.clearUpdateProfileState()
            Toast.makeText(context, successText, Toast.LENGTH_SHORT).show()
        }
    }

    // Returns the filename of the last uploaded photo, or an empty string when there is none.
    // PhotoSection calls this during its own composition to notice a new upload.
    val onPhotoUploaded: () -> String = {
        model.uploadProfilePhotoState.value.filename.orEmpty()
    }

    // The PickVisualMedia contract delivers a null Uri when the user closes the picker without
    // choosing, so the null check means a cancelled pick does nothing.
    val launcherForPhoto = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            if (uri != null) {
                // The picked image is compressed into a file under the app cache directory, and
                // the resulting file is handed to UploadProfilePhotoHandler as the
                // onFileCompressed callback.
                model.compressImageAndGetFile(
                    uri = uri,
                    contentResolver = contentResolver,
                    cacheDir = cacheDir,
                    onFileCompressed = UploadProfilePhotoHandler(model)
                )
            }
        }
    )

    // Only the fields edited on this screen are forwarded. The avatar is the uploaded filename
    // when that is non-null and non-empty; otherwise null is passed, so a null or empty filename
    // never reaches updateProfile.
    val onSaveButtonClicked: (ProfileEntity) -> Unit = { profileEntity ->
        model.updateProfile(
            name = profileEntity.name,
            surname = profileEntity.surname,
            birthday = profileEntity.birthday,
            phone = profileEntity.phone,
            avatar = if (!model.uploadProfilePhotoState.value.filename.isNullOrEmpty()) model.uploadProfilePhotoState.value.filename else null
        )
    }

    ProfilePropertiesScreenContent(
        modifier = modifier,
        profileStates = profileStates,
        onBackButtonClick = onBackButtonClick,
        onSaveButtonClicked = onSaveButtonClicked,
        launcherForPhoto = launcherForPhoto,
        updateProfileState = updateProfileState,
        onPhotoUploaded = onPhotoUploaded
    )
}

/**
 * Stateless body of the screen: every value and callback arrives as a parameter, which is what
 * lets ProfilePropertiesPreview render it without a view model.
 */
@Composable
fun ProfilePropertiesScreenContent(
    modifier: Modifier,
    profileStates: ProfileStates,
    onBackButtonClick: () -> Unit,
    onSaveButtonClicked: (ProfileEntity) -> Unit,
    launcherForPhoto: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    updateProfileState: UniversalStates,
    onPhotoUploaded: () -> String
) {
    // The screen fills the available space first and the caller's modifier is applied after that,
    // so callers can add padding or other modifiers on top of the full-size box.
    Box(modifier = Modifier
        .fillMaxSize()
        .then(modifier), contentAlignment = Alignment.TopStart) {
        // Box children are stacked in order, so the loader and the error views sit beneath the
        // form list, which is composed after them. The loader shows while either the profile is
        // loading or an update is in flight.
        if (updateProfileState.isLoading || profileStates.isLoading) {
            DotLoader(modifier = Modifier.fillMaxSize(), dotSize = 20.dp, spaceBetween = 3.dp)
        }

        // An UnknownHostException is treated as a connectivity problem and gets the full-size
        // placeholder; any other error only gets a short toast. Both are suppressed while an
        // update is still loading.
        if (updateProfileState.error is UnknownHostException && !updateProfileState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                PlaceholderWithTextBelow(
                    modifier = Modifier.align(Alignment.Center),
                    image = painterResource(id = R.drawable.ic_connection_error),
                    text = stringResource(id = R.string.check_your_internet_connection)
                )
            }
        } else if (updateProfileState.error != null && !updateProfileState.isLoading) {
            // This toast is created during composition but shown from an effect keyed on the
            // error, so it shows once per error, not on every recomposition.
            val toast = Toast.makeText(LocalContext.current, stringResource(id = R.string.error_msg), Toast.LENGTH_SHORT)
            LaunchedEffect(updateProfileState.error) { toast.show() }
        }

        // The list has a single item, and it stays empty until profileStates.profile is non-null,
        // so no form is shown before the profile arrives.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                profileStates.profile?.let { profileEntity ->
                    val firstName = remember { mutableStateOf(profileEntity.name ?: "") }
                    val lastName = remember { mutableStateOf(profileEntity.surname ?: "") }
                    val phone = remember { mutableStateOf(profileEntity.phone ?: "") }
                    val birthday = remember { mutableStateOf(profileEntity.birthday ?: 0L) }

                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        IconButton(onClick = onBackButtonClick) {
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                        }
                        PhotoSection(
                            profileEntity = profileEntity,
                            modifier = Modifier.fillMaxWidth(),
                            onPhotoClicked = {
                                launcherForPhoto.launch(
                                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                )
                            },
                            onPhotoUploaded = onPhotoUploaded
                        )
                        // The sections receive the MutableState holders themselves rather than
                        // callbacks, so each keystroke or picked date is written straight into the
                        // state that Save reads.
                        NamesInputFieldsSection(firstName = firstName, lastName = lastName)
                        Spacer(modifier = Modifier.height(16.dp))
                        // Email is shown read-only and is not part of what Save changes.
                        EmailSection(email = profileEntity.email ?: "")
                        PhoneNumberInputField(
                            title = stringResource(id = R.string.phone_number),
                            value = phone,
                            modifier = Modifier.padding(top = 16.dp),
                            emptyText = stringResource(id = R.string.empty)
                        )
                        BirthdayPicker(
                            title = stringResource(id = R.string.birthday),
                            modifier = Modifier.padding(top = 16.dp),
                            currentBirthday = birthday
                        )
                        // Save builds the entity from the current holder values. copy keeps every
                        // other field, such as email and avatarUrl, exactly as loaded. The button
                        // is disabled while an update is loading, so a second tap cannot start
                        // another request mid-flight.
                        Button(
                            onClick = {
                                onSaveButtonClicked(
                                    profileEntity.copy(
                                        name = firstName.value,
                                        surname = lastName.value,
                                        phone = phone.value,
                                        birthday = birthday.value
                                    )
                                )
                            },
                            enabled = !updateProfileState.isLoading,
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .fillMaxWidth()
                        ) {
                            Text(text = stringResource(id = R.string.save))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Edits first and last name, each capped at 12 characters. Any change that would make the text
 * longer than 12 is dropped entirely, so a paste that overflows leaves the previous text in place
 * rather than a truncated one.
 */
@Composable
fun NamesInputFieldsSection(firstName: MutableState<String>, lastName: MutableState<String>) {
    Column(
        modifier = Modifier.padding(top = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first name shows an error whenever it is shorter than 3 characters, and that
        // includes the empty string.
        OutlinedTextField(
            value = firstName.value,
            onValueChange = {
                if(it.length <= 12){
                    firstName.value = it.take(12)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            isError = firstName.value.length < 3,
            label = { Text(text = stringResource(id = R.string.first_name)) },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = blue2B,
                focusedBorderColor = blue2B
            )
        )
        // Unlike the first name, an empty last name is accepted. Only lengths of 1 or 2 are
        // flagged, so "" is fine and "Al" is an error.
        OutlinedTextField(
            value = lastName.value,
            onValueChange = {
                if(it.length <= 12){
                    lastName.value = it.take(12)
                }
            },
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            isError = lastName.value.isNotEmpty() && lastName.value.length < 3,
            label = { Text(text = stringResource(id = R.string.last_name)) },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = blue2B,
                focusedBorderColor = blue2B
            )
        )
    }
}

/**
 * Static two-line block with a label and the email text; an empty string simply renders an empty
 * second line.
 */
@Composable
internal fun EmailSection(email: String) {
    Column {
        Text(text = stringResource(id = R.string.your_email), style = medium15Black)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = email, style = medium15GrayAE)
    }
}

/**
 * A phone field that stays disabled until the user taps the edit link, which then switches its
 * label to save. Toggling only changes whether the field can be edited. The text is written into
 * value on every keystroke either way, so tapping save stores nothing beyond what the holder
 * already contains.
 */
@Composable
fun PhoneNumberInputField(title: String, value: MutableState<String>, modifier: Modifier, emptyText: String) {
    val isEditing = remember { mutableStateOf(false) }
    val editButtonText = if (isEditing.value) stringResource(id = R.string.save) else stringResource(id = R.string.edit_full)
    val focusRequester = remember { FocusRequester() }
    // Keyed on the holder, the derived state re-runs the pattern check only when value.value
    // changes, not on every recomposition.
    val isValid by remember(value) { derivedStateOf { isValidPhoneNumber(value.value) } }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = title, style = medium15Black)
            // The focus request in onClick runs before the field has been recomposed as enabled,
            // so the effect below repeats it once editing is on.
            ClickableText(
                text = AnnotatedString(
                    editButtonText,
                    spanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
                ),
                onClick = {
                    isEditing.value = !isEditing.value
                    focusRequester.requestFocus()
                }
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Runs after the recomposition that enabled the field, which is when focus can actually
        // move into it. When editing is turned off the effect restarts but requests nothing.
        LaunchedEffect(isEditing.value) {
            if (isEditing.value) {
                focusRequester.requestFocus()
            }
        }

        Box(contentAlignment = Alignment.TopStart) {
            // The number keyboard only changes which keyboard is offered; characters such as +,
            // spaces or brackets typed by other means are still accepted here and left to
            // isValidPhoneNumber.
            BasicTextField(
                value = value.value,
                onValueChange = { value.value = it },
                modifier = Modifier.focusRequester(focusRequester),
                enabled = isEditing.value,
                textStyle = TextStyle.Default.copy(color = Color.Black),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // The placeholder is drawn over the empty field inside the same Box, rather than
            // through BasicTextField's decoration.
            if (value.value.isEmpty()) {
                Text(text = emptyText, style = medium15GrayAE)
            }
        }

        // An empty number is allowed and shows no message; only non-empty text that fails the
        // pattern is flagged.
        if (value.value.isNotEmpty() && !isValid) {
            Text(
                text = stringResource(id = R.string.invalid_phone),
                modifier = Modifier.padding(top = 4.dp),
                color = Color.Red,
                style = medium14WithoutColor
            )
        }
    }
}

/**
 * The whole string must match: an optional +, 1 to 3 leading digits, then groups of 3, 3 and 4
 * digits, each optionally preceded by one -, . or whitespace, with optional brackets around the
 * first group of three. So 11 to 13 digits are needed: "+1 (555) 123-4567" and "15551234567" pass,
 * but the 10-digit "5551234567" fails because the leading group needs at least one digit. The
 * pattern is compiled again on each call.
 */
fun isValidPhoneNumber(phoneNumber: String): Boolean {
    val phonePattern = "^\\+?\\d{1,3}[-.\\s]?\\(?\\d{3}\\)?[-.\\s]?\\d{3}[-.\\s]?\\d{4}$"
    return Pattern.compile(phonePattern).matcher(phoneNumber).matches()
}

/**
 * Shows the stored birthday and lets the user pick a new date in a dialog. The date holders are
 * seeded once from the timestamp, and a picked date is passed, together with the holders, to
 * BirthdayDateSelectedHandler.
 */
@Composable
fun BirthdayPicker(title: String, modifier: Modifier, currentBirthday: MutableState<Long>) {
    // The timestamp is turned into text and parsed back with the "dd MMM yyyy" pattern. This
    // relies on convertTimestampToString producing exactly that shape, because LocalDate.parse
    // throws when the text does not match.
    val pickedDate = remember {
        mutableStateOf(LocalDate.parse(convertTimestampToString(currentBirthday.value), DateTimeFormatter.ofPattern("dd MMM yyyy")))
    }
    // Formatted with the same pattern as the parse above, so the display text recomputes only when
    // pickedDate changes.
    val formattedDate = remember { derivedStateOf { DateTimeFormatter.ofPattern("dd MMM yyyy").format(pickedDate.value) } }
    val dateDialogState = rememberMaterialDialogState()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                style = medium15Black
            )
            ClickableText(
                text = AnnotatedString(
                    stringResource(id = R.string.edit_full),
                    spanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
                ),
                onClick = { dateDialogState.show() },
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // A 0L timestamp means no birthday has been set and is shown as the empty text instead of
        // whatever date 0L would format to.
        Text(text = if (currentBirthday.value == 0L) stringResource(id = R.string.empty) else formattedDate.value, style = medium15GrayAE)
    }

    // The dialog is composed outside the Column and is driven only by dateDialogState, so it
    // appears only after the edit link calls show().
    MaterialDialog(
        dialogState = dateDialogState,
        buttons = {
            positiveButton(text = "OK")
            negativeButton(text = "Cancel")
        }
    ) {
        // The calendar always opens on today's date rather than the stored birthday, and the
        // selectable years run from 1900 through the current year.
        datepicker(
            initialDate = LocalDate.now(),
            title = stringResource(R.string.pick_birthday),
            colors = DatePickerDefaults.colors(
                headerBackgroundColor = blue2B,
                dateActiveBackgroundColor = blue2B,
                headerTextColor = white
            ),
            yearRange = IntRange(1900, LocalDate.now().year),
            allowedDateValidator = BirthdayDateNotInFuture,
            onDateChange = remember(currentBirthday) {
                { date: LocalDate ->
                    if (BirthdayDateNotInFuture(date)) {
                        BirthdayDateSelectedHandler(pickedDate, currentBirthday, formattedDate)(date)
                    }
                }
            }
        )
    }
}

/**
 * Alternative birthday picker built on the platform DatePickerDialog. A new dialog object is
 * created on every recomposition, preset to the year, month and day taken from the current
 * timestamp.
 */
@Composable
fun OldBirthdayPicker(title: String, modifier: Modifier, currentBirthday: MutableState<Long>) {
    // Starts empty, so the text below shows the empty placeholder until a date is picked through
    // this dialog, even when a birthday timestamp is already stored.
    val selectedDateText = remember { mutableStateOf("") }
    val selectedYear = getYearFromTimestamp(currentBirthday.value)
    val selectedMonth = getMonthFromTimestamp(currentBirthday.value)
    val selectedDay = getDayFromTimestamp(currentBirthday.value)

    val context = LocalContext.current
    // The platform dialog reports months from 0, hence the +1. For example, picking 5 March 1990
    // arrives as month 2 and is stored as "5/3/1990" before being converted into the timestamp.
    val datePickerDialog = DatePickerDialog(
        context,
        { _: DatePicker, year: Int, month: Int, day: Int ->
            selectedDateText.value = "$day/${month + 1}/$year"
            currentBirthday.value = convertStringToTimestamp(selectedDateText.value)
        },
        selectedYear,
        selectedMonth,
        selectedDay
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = title, style = medium15Black)
            ClickableText(
                text = AnnotatedString(
                    stringResource(id = R.string.edit_full),
                    spanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
                ),
                onClick = { datePickerDialog.show() },
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        val text = selectedDateText.value.takeIf { it.isNotEmpty() } ?: stringResource(id = R.string.empty)
        Text(text = text, style = medium15GrayAE)
    }
}

/**
 * Shows the avatar or the initials, plus an add photo link that triggers the picker. It also
 * tracks the latest uploaded photo in local state.
 */
@Composable
fun PhotoSection(
    profileEntity: ProfileEntity,
    modifier: Modifier,
    onPhotoClicked: () -> Unit,
    onPhotoUploaded: () -> String
) {
    // Seeded once from the loaded avatar and replaced by a PhotoEntity built from the upload
    // filename whenever a non-empty one appears.
    val uploadedPhoto = remember { mutableStateOf<PhotoEntity?>(profileEntity.avatarUrl) }
    // onPhotoUploaded is called during composition, so each recomposition reads the current
    // filename. The effect below restarts only when that string actually changes.
    val updatedUploadedPhoto by rememberUpdatedState(onPhotoUploaded())

    LaunchedEffect(updatedUploadedPhoto) {
        // An empty filename is ignored, so clearing the upload state does not wipe the photo
        // already held in uploadedPhoto.
        if (!updatedUploadedPhoto.isNullOrEmpty()) {
            uploadedPhoto.value = PhotoEntity(updatedUploadedPhoto)
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Card(
            modifier = Modifier.size(137.dp),
            shape = RoundedCornerShape(90.dp),
            colors = CardDefaults.cardColors(containerColor = blue2B)
        ) {
            // The 720 URL is fetched only when it is non-null. zIndex(100f) keeps the image above
            // the initials Box that is composed after it, so the initials are visible only when
            // there is no image to draw.
            if (profileEntity.avatarUrl?.getPhotoUrl720() != null) {
                AsyncImage(
                    model = profileEntity.avatarUrl?.getPhotoUrl720(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(100f),
                    contentScale = ContentScale.Crop,
                )
            }
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // getInitials may return null, in which case an empty string is drawn.
                androidx.compose.material3.Text(
                    text = profileEntity.getInitials() ?: "",
                    modifier = Modifier
                        .align(Alignment.Center),
                    style = normal22White
                )
            }
        }
        // Only this underlined text is clickable; tapping the avatar circle itself does nothing.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(stringResource(id = R.string.add_photo))
                }
            },
            modifier = Modifier
                .padding(top = 15.dp)
                .clickable { onPhotoClicked() },
            style = medium15Black
        )
    }
}

/**
 * Renders the content with fakeProfile and default UniversalStates. It uses a real launcher with
 * an empty result callback and an upload lambda that returns "", so no photo ever appears as
 * uploaded.
 */
@Preview
@Composable
fun ProfilePropertiesPreview() {
    ProfilePropertiesScreenContent(
        modifier = Modifier.fillMaxSize(),
        profileStates = ProfileStates(profile = fakeProfile),
        onBackButtonClick = {},
        onSaveButtonClicked = {},
        launcherForPhoto = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {},
        updateProfileState = UniversalStates(),
        onPhotoUploaded = { "" }
    )
}
