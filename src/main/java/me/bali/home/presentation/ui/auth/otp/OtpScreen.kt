/*
 * Shows an email one-time-code sign-in screen: five single-character fields, a login button and a
 * resend link, all fed by a Hilt view model. OtpScreen reads the OTP and resend states from the
 * view model on every recomposition. It turns their errors into toasts and calls onLoggedIn once a
 * token arrives. It then hands both states and the two request callbacks to OtpScreenContent. That
 * composable owns the five saveable character states and submits on its own when they join into
 * five characters. The input cells write straight into those states and move focus forward, and
 * the button section sends the current code or asks for a resend.
 */
package me.bali.home.presentation.ui.auth.otp

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.presentation.theme.black01
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.medium12GrayAE
import me.bali.home.presentation.theme.medium15Black
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.ui.auth.otp.state.OtpState
import me.bali.home.presentation.ui.auth.otp.state.ResendCodeState

@Composable
fun OtpScreen(
    modifier: Modifier,
    email: String,
    onBackPressed: () -> Unit,
    onLoggedIn: () -> Unit
){
    // Gets the view model from the nearest ViewModelStoreOwner, so the same instance and its
    // request state survive recomposition and configuration changes.
    val viewModel = hiltViewModel<OtpViewModel>()
    // Reading .value during composition subscribes this composable, so any change to either state
    // recomposes the whole screen.
    val otpState = viewModel.otpState.value
    val resendState = viewModel.resendCodeState.value
    // An error counts only once loading has ended; for example, an error set while isLoading is
    // still true shows no toast until isLoading turns false.
    val isError = (otpState.error != null || otpState.errorCode != null) && !otpState.isLoading
    val isErrorResend = (resendState.error != null || resendState.errorCode != null) && !resendState.isLoading
    if (isError || isErrorResend) {
        // A host lookup failure in either request shows the connectivity message. Any other error
        // shows the generic one, once per error rather than on every recomposition.
        if(resendState.error is UnknownHostException || otpState.error is UnknownHostException){
            // The toast is built during composition but only shown from the effect below, so
            // building it alone has no visible result.
            val toast = Toast.makeText(
                LocalContext.current,
                stringResource(id = R.string.check_your_internet_connection),
                Toast.LENGTH_SHORT
            )
            // Keying on all four values restarts the effect when either state gets a new error, so
            // an OTP error followed by a resend error shows two toasts.
            LaunchedEffect(otpState.error, otpState.errorCode, resendState.error, resendState.errorCode) { toast.show() }
        } else {
            val toast = Toast.makeText(
                LocalContext.current,
                stringResource(id = R.string.error_msg),
                Toast.LENGTH_SHORT
            )
            LaunchedEffect(otpState.error, otpState.errorCode, resendState.error, resendState.errorCode) { toast.show() }
        }
    }
    // A null or empty token does not navigate; any non-empty string counts as logged in.
    if (!otpState.token.isNullOrEmpty()) {
        // Keyed on Unit, onLoggedIn runs once while this branch stays in composition, and later
        // recompositions with the same token do not call it again.
        LaunchedEffect(Unit) {
            onLoggedIn()
        }
    }
    // The callbacks capture email, so otpLogin gets the email plus the joined code, and
    // sendCodeAgain gets only the email.
    OtpScreenContent(
        modifier = modifier,
        email = email,
        otpState = otpState,
        resendCodeState = resendState,
        onLoginClicked = {
            viewModel.otpLogin(email, it)
        },
        onResendEmailClicked = {
            viewModel.sendCodeAgain(email)
        },
        onBackButtonClicked = onBackPressed
    )
}

/**
 * Holds no request state of its own, only the five characters, so a preview can supply
 * default-constructed states and plain lambdas.
 */
@Composable
fun OtpScreenContent(
    modifier: Modifier,
    email: String,
    otpState: OtpState,
    resendCodeState: ResendCodeState,
    onLoginClicked: (String) -> Unit,
    onResendEmailClicked: () -> Unit,
    onBackButtonClicked: () -> Unit
) {
    val horizontalPadding = 25.dp
    // The init lambda supplies the initial MutableState, and rememberSaveable keeps each character
    // across configuration changes and process recreation.
    val firstNumber = rememberSaveable(init = FirstNumberState)
    val secondNumber = rememberSaveable(init = SecondNumberState)
    val thirdNumber = rememberSaveable(init = ThirdNumberState)
    val fourthNumber = rememberSaveable(init = FourthNumberState)
    val fifthNumber = rememberSaveable(init = FifthNumberState)
    // Joins the five cells and trims outer whitespace; cells holding 1, 2, 3, 4 and 5 give
    // "12345", length 5.
    val inputCode = (firstNumber.value + secondNumber.value + thirdNumber.value + fourthNumber.value + fifthNumber.value).trim()
    // Submit automatically once all five digits are entered
    if(inputCode.length == 5) {
        // If a cell is cleared, the length drops below 5 and this branch leaves composition;
        // filling it again re-enters the branch and launches a new submission.
        LaunchedEffect(Unit) {
            onLoginClicked(inputCode)
        }
    }
    Scaffold(
        modifier = modifier, topBar = {
            OutlinedCard(
                onClick = onBackButtonClicked,
                modifier = Modifier
                    .padding(
                        horizontal = 25.dp,
                        vertical = 10.dp
                    )
                    .size(26.dp),
                shape = RoundedCornerShape(90.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = white
                ),
                elevation = CardDefaults.outlinedCardElevation(
                    defaultElevation = 10.dp
                ),
                border = BorderStroke(
                    width = 0.dp,
                    color = Color.Transparent
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_left),
                    contentDescription = "Back button",
                    modifier = Modifier.padding(5.dp)
                )
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            OtpScreenHeaderSection(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                email = email
            )
            Spacer(Modifier.height(25.dp))
            // Passes the MutableState objects rather than their values, so the cells write
            // directly and this composable recomposes to recompute inputCode.
            OtpScreenInputSection(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                numbers = listOf(
                    firstNumber, secondNumber, thirdNumber, fourthNumber, fifthNumber
                )
            )
            // The button sends the joined cells without trimming, while the resend link is
            // governed by the resend request's success flag.
            OtpScreenButtonSection(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                onLoginButtonClicked = {
                    onLoginClicked(
                        firstNumber.value + secondNumber.value + thirdNumber.value + fourthNumber.value + fifthNumber.value
                    )
                },
                onResendEmailClicked = {
                    onResendEmailClicked()
                },
                isLoading = otpState.isLoading,
                isAlreadySent = resendCodeState.isSuccess
            )
        }
    }
}

@Composable
fun OtpScreenHeaderSection(
    modifier: Modifier,
    email: String?
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.code_from_email),
            style = bold22Black
        )
        Spacer(Modifier.height(7.dp))
        // A null email shows as empty text.
        Text(
            text = email ?: "",
            modifier = Modifier,
            style = medium12GrayAE
        )
    }
}

@Composable
fun OtpScreenInputSection(
    modifier: Modifier,
    numbers: List<MutableState<String>>
) {
    Column(modifier = modifier) {
        OutlinedCard(
            modifier = Modifier.height(48.dp),
            shape = RoundedCornerShape(7.5.dp),
            border = BorderStroke(
                width = 1.dp,
                color = black01
            )
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One focus manager is shared by all cells, so each can move focus to the cell
                // after it.
                val focusManager = LocalFocusManager.current
                // isLast is true only for the final index (4 of five cells), so only that cell
                // keeps focus after input.
                numbers.forEachIndexed { i, item ->
                    NumberInputCell(
                        modifier = Modifier
                            .weight(1f)
                            .onFocusChanged(ClearNumberOnFocus(item))
                            .padding(end = 10.dp),
                        number = item,
                        focusManager = focusManager,
                        isLast = i == numbers.size - 1
                    )
                }
            }
        }
    }
}

@Composable
fun NumberInputCell(
    modifier: Modifier,
    number: MutableState<String>,
    focusManager: FocusManager,
    isLast: Boolean
) {
    val numberValue = number.value
    val textStyle = medium15Black.copy(textAlign = TextAlign.Center)
    // Transparent indicators and containers leave the enclosing card's border as the only visible
    // outline of the row.
    val colors = TextFieldDefaults.colors(
        disabledTextColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        focusedContainerColor = Color.Transparent,
        disabledPlaceholderColor = black01,
        focusedPlaceholderColor = black01,
        unfocusedPlaceholderColor = black01
    )
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number
    )
    // Only an exactly one-character or empty value is accepted; a paste such as "12", or typing
    // into a filled cell, yields two characters and is dropped, so a cell must be cleared first.
    androidx.compose.material3.TextField(
        value = numberValue,
        onValueChange = {
            if (it.length == 1) {
                number.value = it
                if (!isLast) {
                    // Moving focus right after storing the character lets the next keystroke land
                    // in the following cell.
                    focusManager.moveFocus(FocusDirection.Next)
                }
            } else if (it.isEmpty()) {
                // Clearing stores the empty string but leaves focus where it is.
                number.value = it
            }
        },
        modifier = modifier,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = "-",
                style = textStyle,
                color = black01,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxSize()
            )
        },
        keyboardOptions = keyboardOptions,
        colors = colors
    )
}

@Composable
fun OtpScreenButtonSection(
    modifier: Modifier = Modifier,
    onLoginButtonClicked: () -> Unit,
    onResendEmailClicked: () -> Unit,
    isLoading: Boolean,
    isAlreadySent: Boolean
) {
    val context = LocalContext.current
    // Holds the resend link, the login button and, after a successful resend, a confirmation line.
    LazyColumn(
        modifier = modifier
    ) {
        item {
            ClickableTextWithStyle(
                text = stringResource(id = R.string.send_code_again),
                onClick = {
                    if (!isAlreadySent) {
                        // Once a resend has succeeded, further taps on the link are ignored,
                        // although the link stays visible.
                        onResendEmailClicked()
                    }
                },
                style = medium12GrayAE
            )
        }
        item {
            Button(
                onClick = onLoginButtonClicked,
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (isLoading) {
                    CircularProgressIndicator()
                } else {
                    Text(text = stringResource(id = R.string.login))
                }
            }
        }
        // The confirmation item exists only while the resend state reports success.
        if (isAlreadySent) {
            item {
                Text(
                    text = context.getString(R.string.code_was_sent),
                    style = medium12GrayAE
                )
            }
        }
    }
}


@Composable
private fun ClickableTextWithStyle(
    text: String,
    onClick: () -> Unit,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // The annotated string carries no spans, so the whole text is one tap target, and the
    // character offset ClickableText passes is discarded.
    val annotatedText = buildAnnotatedString {
        append(text)
    }
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = style,
        onClick = {
            onClick()
        }
    )
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun OtpScreenPreview() {
    // Default-constructed states render the idle layout, with no spinner or confirmation unless
    // those defaults set the loading or success flags.
    OtpScreenContent(
        modifier = Modifier.fillMaxSize(),
        email = "user@mail.example",
        otpState = OtpState(),
        resendCodeState = ResendCodeState(),
        onLoginClicked = OtpScreenPreviewLoginClick,
        onResendEmailClicked = OtpScreenPreviewResendClick,
        onBackButtonClicked = OtpScreenPreviewBackClick
    )
}
