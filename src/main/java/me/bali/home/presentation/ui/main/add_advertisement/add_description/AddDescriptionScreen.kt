/*
 * Builds the form where a user fills in the price, WhatsApp number, title and description of an
 * advertisement being created. AddDescriptionScreen seeds four string states from the view model's
 * current advertisement and passes them to the stateless AddDescriptionScreenContent. That content
 * draws a scaffold with top and bottom bars around a scrolling list of text fields, and each field
 * writes straight into the caller's state. On save the strings are converted and handed to
 * setDescription before the back callback runs, so the view model is updated before navigation.
 * PhoneNumberTextField keeps the stored number as digits only and shows it behind one leading
 * plus.
 */
package me.bali.home.presentation.ui.main.add_advertisement.add_description

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import me.bali.home.R
import me.bali.home.presentation.components.app_bars.AddAdsBottomBar
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.medium12GrayAE
import me.bali.home.presentation.theme.medium15Black
import me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel
import me.bali.home.presentation.ui.main.profile.properties.isValidPhoneNumber

@Composable
fun AddDescriptionScreen(
    modifier: Modifier,
    model: AddAdsViewModel = hiltViewModel(),
    onBackButtonClicked: () -> Unit,
) {
    // Read once per composition; because the states below are remembered, a later change to
    // adsEntity does not refill fields that are already on screen.
    val advertisement = model.adsEntity.value

    // remember keeps the typed text across recompositions; a null price becomes an empty field,
    // while a price of 1500 shows as "1500".
    val price = remember {
        mutableStateOf(advertisement.price?.toString() ?: "")
    }
    val title = remember {
        mutableStateOf(advertisement.title ?: "")
    }
    val description = remember {
        mutableStateOf(advertisement.description ?: "")
    }
    // With no saved number the state starts as "+", which the phone field reduces to no digits and
    // displays as "+" again.
    val phoneNumber = remember {
        mutableStateOf(advertisement.whatsAppNumber ?: "+")
    }
    // On save, toLongOrNull turns empty or non-numeric price text into null, e.g. "12a" gives
    // null. A plus is prepended only when the number has none, e.g. "62812" becomes "+62812". The
    // phone field stores digits only, so a typed number normally takes this branch. setDescription
    // runs before the back callback.
    AddDescriptionScreenContent(
        modifier = modifier,
        onBackButtonClicked = onBackButtonClicked,
        onTopBackClicked = onBackButtonClicked,
        onSaveClicked = {
            model.setDescription(
                price.value.toLongOrNull(),
                title.value,
                description.value,
                if (phoneNumber.value.contains('+')) phoneNumber.value else "+${phoneNumber.value}"
            )
            onBackButtonClicked()
        },
        price = price,
        title = title,
        phoneNumber = phoneNumber,
        description = description
    )
}

/**
 * Takes every value as MutableState so the fields write into state owned by the caller; this lets
 * the preview drive the form with local state and no view model.
 */
@Composable
fun AddDescriptionScreenContent(
    modifier: Modifier,
    onBackButtonClicked: () -> Unit,
    onTopBackClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    price: MutableState<String>,
    title: MutableState<String>,
    phoneNumber: MutableState<String>,
    description: MutableState<String>
) {
    // The top bar and the bottom bar back actions use separate callbacks, although
    // AddDescriptionScreen passes the same lambda to both.
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(
                Modifier.padding(25.dp)
            ) { onTopBackClicked() }
        },
        bottomBar = {
            AddAdsBottomBar(onBackButtonClicked, onSaveClicked)
        },

        ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            // All fields sit in a single item, so the LazyColumn treats the whole form as one
            // block and mainly serves as the scrolling container.
            item {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(grayD9)
                )

                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = stringResource(id = R.string.specify_information),
                    style = bold22Black,
                    modifier = Modifier.padding(horizontal = 25.dp)
                )

                Text(
                    text = stringResource(id = R.string.price_rp),
                    style = bold15Black,
                    modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 15.dp)
                )
                // The error outline shows only while the text is empty. The numeric keyboard is a
                // hint only and onValueChange accepts any text, so non-digit input can still reach
                // the state and becomes a null price on save.
                OutlinedTextField(
                    modifier = Modifier
                        .padding(horizontal = 25.dp, vertical = 15.dp)
                        .fillMaxWidth(),
                    value = price.value,
                    onValueChange = { price.value = it },
                    isError = price.value.isEmpty(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,
                    textStyle = medium15Black,
                    shape = RoundedCornerShape(7.5.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedBorderColor = black,
                        unfocusedBorderColor = black
                    )
                )

                Text(
                    text = stringResource(id = R.string.whatsapp_phone),
                    style = bold15Black,
                    modifier = Modifier.padding(start = 25.dp, top = 3.dp, end = 25.dp, bottom = 13.dp)
                )
                // Validity is recomputed from the current state on every recomposition and drives
                // the field's error outline.
                PhoneNumberTextField(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .fillMaxWidth(),
                    phoneNumber = phoneNumber,
                    isValidPhoneNumber = isValidPhoneNumber(phoneNumber.value),
                    onValueChange = { phoneNumber.value = it }
                )


                Text(
                    text = stringResource(id = R.string.ads_title),
                    style = bold15Black,
                    modifier = Modifier.padding(
                        start = 25.dp,
                        end = 25.dp,
                        top = 29.dp,
                        bottom = 13.dp
                    )
                )
                // An edit that would exceed 25 characters is rejected as a whole, so pasting 30
                // characters keeps the previous title. Titles shorter than 5 characters are
                // flagged as errors.
                OutlinedTextField(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .fillMaxWidth(),
                    value = title.value,
                    onValueChange = {
                        if (it.length <= 25)
                            title.value = it
                    },
                    isError = title.value.length < 5,
                    singleLine = true,
                    textStyle = medium15Black,
                    shape = RoundedCornerShape(7.5.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedBorderColor = black,
                        unfocusedBorderColor = black,
                    )
                )

                // Counter derived from the current title, e.g. a title of 7 characters shows
                // "7/25".
                Text(
                    text = "${title.value.length}/25",
                    style = medium12GrayAE,
                    modifier = Modifier.padding(start = 25.dp, top = 5.dp)
                )

                Text(
                    text = stringResource(id = R.string.description),
                    style = bold15Black,
                    modifier = Modifier.padding(
                        start = 25.dp,
                        end = 25.dp,
                        top = 29.dp,
                        bottom = 13.dp
                    )
                )
                // Multi-line field with a minimum height of 120dp; edits beyond 1000 characters
                // are dropped whole, and text under 10 characters is flagged as an error.
                OutlinedTextField(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .fillMaxWidth()
                        .heightIn(min = 120.dp),
                    value = description.value,
                    onValueChange = {
                        if (it.length <= 1000)
                            description.value = it
                    },
                    isError = description.value.length < 10,
                    textStyle = medium15Black,
                    shape = RoundedCornerShape(7.5.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedBorderColor = black,
                        unfocusedBorderColor = black,
                    ),
                    singleLine = false
                )
                // Shows the current length against the 1000 cap, e.g. "42/1000".
                Text(
                    text = "${description.value.length}/1000",
                    style = medium12GrayAE,
                    modifier = Modifier.padding(start = 25.dp, top = 5.dp)
                )
            }
        }
    }
}

/**
 * Shows the stored number with exactly one leading plus and reports edits back as digits only.
 * Typing "+62a8" sends "628" to onValueChange, so the state never holds a plus or separators, and
 * the caller's save step adds the plus back.
 */
@Composable
fun PhoneNumberTextField(
    phoneNumber: MutableState<String>,
    onValueChange: (String) -> Unit,
    isValidPhoneNumber: Boolean,
    modifier: Modifier = Modifier
) {
    // The display value is derived on every recomposition: any plus or separators in the stored
    // text are dropped before one plus is prefixed, so "62 81" displays as "+6281" and "+"
    // displays as "+".
    val phone = phoneNumber.value
        .filter { it.isDigit() }
        .let { "+$it" }
    OutlinedTextField(
        modifier = modifier,
        value = phone,
        onValueChange = {
            onValueChange.invoke(
                it.replace("+", "")
                    .filter { c -> c.isDigit() }
            )
        },
        isError = !isValidPhoneNumber,
        shape = RoundedCornerShape(7.5.dp),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number
        ),
        singleLine = true,
        textStyle = medium15Black,
        colors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedBorderColor = black,
            unfocusedBorderColor = black,
        )
    )
}

/**
 * Renders the form with empty local states and no-op callbacks, so it needs neither Hilt nor the
 * view model.
 */
@Composable
fun AddDescriptionScreenPreview() {
    val description = remember { mutableStateOf("") }
    val phoneNumber = remember { mutableStateOf("") }
    val title = remember { mutableStateOf("") }
    val price = remember { mutableStateOf("") }
    AddDescriptionScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackButtonClicked = {},
        onTopBackClicked = {},
        onSaveClicked = {},
        price = price,
        title = title,
        phoneNumber = phoneNumber,
        description = description
    )
}
