/*
 * Builds the login screen. LoginScreen gets a LoginViewModel from Hilt and sets up a Google
 * sign-in client, then turns the view model's email and Google LoginState values into toasts and
 * navigation. It passes that state and its callbacks to the stateless LoginScreenContent, which
 * lays out the input section and the button section. LoginScreen owns the typed email as one
 * saveable MutableState and passes it down, so the text field and the log in button read and write
 * the same value. Email login calls viewModel.login. Google login starts the sign-in activity and
 * sends the returned ID token to viewModel.loginWithGoogle.
 */
package me.bali.home.presentation.ui.auth.login

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.black01
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.medium12GrayAE
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium15GrayAE
import me.bali.home.presentation.ui.auth.components.Round8Button
import me.bali.home.presentation.ui.auth.components.SignInWithButton

@Composable
fun LoginScreen(
    modifier: Modifier,
    onLoggedIn: () -> Unit,
    onEmailEntered: (String) -> Unit,
    onBackPress: () -> Unit
) {
    // The options ask for profile, email and an ID token for the web client ID read from
    // resources; that ID token is what the result callback below passes on.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestProfile()
        .requestEmail()
        .requestIdToken(stringResource(id = R.string.default_web_client_id))
        .build()
    val context = LocalContext.current
    // The cast requires the composition's context to be an Activity; any other context throws
    // ClassCastException here.
    val googleSignInClient = GoogleSignIn.getClient(context as Activity, gso)
    // This call sits in the composable body rather than an effect, so the client is signed out on
    // every recomposition, not just the first.
    googleSignInClient.signOut()

    val viewModel: LoginViewModel = hiltViewModel()
    // Both states are read once per composition, and every flag, toast and callback below is
    // derived from these two snapshots.
    val emailState = viewModel.emailLoginState.value
    val googleState = viewModel.googleLoginState.value

    // True only when not loading and either error or errorCode is set: error null, errorCode set,
    // isLoading false gives !((false) || false) = true, while isLoading true always gives false.
    val isEmailError: Boolean = !(emailState.error == null &&
            emailState.errorCode == null
            || emailState.isLoading)
    val isGoogleError: Boolean = !(googleState.error == null &&
            googleState.errorCode == null
            || googleState.isLoading)

    // The toast object is created on every recomposition but is shown only by the effect below.
    val toast = Toast.makeText(context, stringResource(id = R.string.error_msg), Toast.LENGTH_SHORT)
    // rememberSaveable keeps the typed email across configuration changes; it starts empty, and
    // the log in button ignores clicks while it stays empty.
    val email = rememberSaveable {
        mutableStateOf("")
    }

    // Shown from an effect keyed on both errors, so a toast appears once per error, not on
    // every recomposition. A missing host in either state takes precedence over the generic message.
    if (isEmailError || isGoogleError) {
        if (emailState.error is UnknownHostException || googleState.error is UnknownHostException) {
            val hostToast = Toast.makeText(context, stringResource(id = R.string.check_your_internet_connection), Toast.LENGTH_SHORT)
            LaunchedEffect(emailState.error, emailState.errorCode, googleState.error, googleState.errorCode) { hostToast.show() }

        } else {
            LaunchedEffect(emailState.error, emailState.errorCode, googleState.error, googleState.errorCode) { toast.show() }
        }
    }

    // Only the Google path calls onLoggedIn here; the email path leaves through the callback
    // passed to viewModel.login.
    if (googleState.isSuccess) {
        // The effect is keyed on emailState, so while Google success holds it runs onLoggedIn on
        // first composition and again only when emailState changes.
        LaunchedEffect(emailState) {
            onLoggedIn()
        }
    }

    // The launcher survives recomposition, and its callback runs when the sign-in activity
    // returns.
    val googleSignIn =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            // Any other result code, such as a cancelled sign-in, is ignored: no view model call
            // and no toast.
            if (it.resultCode == Activity.RESULT_OK) {
                // If the result carries no Intent, task is null and the success listener is never
                // added.
                val task = it.data?.let { data -> GoogleSignIn.getSignedInAccountFromIntent(data) }
                task?.addOnSuccessListener {
                    // A missing ID token is passed on as an empty string instead of skipping the
                    // call.
                    viewModel.loginWithGoogle(it.idToken ?: "")
                }
            }
        }

    // The positional email and onBackPress arguments fill the sixth and seventh parameters, email
    // and onBackButtonClicked.
    LoginScreenContent(
        modifier = modifier,
        emailLoginState = emailState,
        googleLoginState = googleState,
        onLoginClicked = {
            viewModel.login(email.value) {
                // onEmailEntered runs only inside the callback given to login, so the view model
                // decides when the next step receives the email.
                onEmailEntered(email.value)
            }
        },
        onLoginWithGoogleClicked = {
            googleSignIn.launch(googleSignInClient.signInIntent)
        },
        email,
        onBackPress
    )
}

/**
 * All state arrives as parameters, so the preview below can drive this composable without a view
 * model.
 */
@Composable
fun LoginScreenContent(
    modifier: Modifier,
    emailLoginState: LoginState,
    googleLoginState: LoginState,
    onLoginClicked: () -> Unit,
    onLoginWithGoogleClicked: () -> Unit,
    email: MutableState<String>,
    onBackButtonClicked: () -> Unit
) {
    // The top bar is a 26dp card with a 90dp corner radius, so it draws as a circle, with
    // elevation and no visible border.
    Scaffold(
        modifier = modifier,
        topBar = {
            OutlinedCard(
                onClick = {
                    onBackButtonClicked()
                },
                modifier = Modifier
                    .padding(horizontal = 22.dp, vertical = 10.dp)
                    .size(26.dp),
                shape = RoundedCornerShape(90.dp),
                colors = CardDefaults.outlinedCardColors(containerColor = white),
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 10.dp),
                border = BorderStroke(0.dp, Color.Transparent)
            ) {
                Icon(painter = painterResource(R.drawable.ic_back_btn), contentDescription = stringResource(R.string.back_button), tint = black)
            }
        }, content = { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .then(Modifier.padding(horizontal = 22.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LoginScreenInputSection(
                    modifier = Modifier.fillMaxWidth(),
                    email = email
                )
                Spacer(modifier = Modifier.height(110.dp))
                // Only the loading flags reach the buttons; errors are handled by the toasts in
                // LoginScreen.
                LoginScreenButtonSection(
                    modifier = Modifier,
                    isEmailLoading = emailLoginState.isLoading,
                    isGoogleLoading = googleLoginState.isLoading,
                    onLoginClicked = onLoginClicked,
                    onLoginWithGoogleClicked = onLoginWithGoogleClicked,
                    email = email
                )
            }
        }
    )
}

@Composable
fun LoginScreenInputSection(
    modifier: Modifier,
    email: MutableState<String>
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.login),
            style = bold22Black
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.login_desc),
            style = medium12GrayAE
        )
        Spacer(modifier = Modifier.height(30.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // BasicTextField has no placeholder, so the hint below is drawn on top of it inside
            // the same Box.
            BasicTextField(
                value = email.value,
                onValueChange = {
                    email.value = it
                },
                modifier = Modifier
                    .fillMaxWidth(),
                textStyle = medium14Black,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
            )
            // The hint shows only while the field is empty and sits at TopStart over the field's
            // text.
            if (email.value.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.email_hint),
                    style = medium15GrayAE
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = 1.dp,
            color = black01
        )
    }
}

@Composable
fun LoginScreenButtonSection(
    modifier: Modifier,
    isEmailLoading: Boolean,
    isGoogleLoading: Boolean,
    onLoginClicked: () -> Unit,
    onLoginWithGoogleClicked: () -> Unit,
    email: MutableState<String>
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A click does nothing while the email request is loading or the field is empty: with
        // email "" the handler returns before onLoginClicked, which stops blank and repeated
        // requests.
        Round8Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(37.dp),
            text = stringResource(id = R.string.log_in),
            isLoading = isEmailLoading,
            onButtonClick = {
                if (isEmailLoading) return@Round8Button
                if (email.value.isEmpty()) return@Round8Button
                onLoginClicked()
            },
            backgroundColor = blue2B
        )
        Spacer(modifier = Modifier.height(15.dp))
        // Unlike the log in button, the click goes straight to onLoginWithGoogleClicked as the
        // last positional argument, with no check on loading or on the email.
        SignInWithButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.login_with_google),
            painter = painterResource(id = R.drawable.ic_google),
            textColor = black01,
            isLoading = isGoogleLoading,
            dotColor = blue4A,
            onLoginWithGoogleClicked
        )
    }

}

@Preview
@Composable
fun LoginScreenPreview() {

    // The preview uses default LoginState values, so neither button shows loading.
    LoginScreenContent(
        modifier = Modifier
            .fillMaxSize(),
        emailLoginState = LoginState(),
        googleLoginState = LoginState(),
        onLoginClicked = {},
        onLoginWithGoogleClicked = {},
        email = remember {
            // Because the preview email is not empty, the hint text in the input section is not
            // drawn.
            mutableStateOf("example@gmail.com")
        },
        onBackButtonClicked = {}
    )
}
