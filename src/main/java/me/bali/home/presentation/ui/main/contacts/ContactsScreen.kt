/*
 * Shows a static contacts page with a back row, a title, a description and a tappable email link.
 * ContactsScreen reads the Android context during composition and captures it in the onEmailSend
 * lambda, which calls sendEmail. This keeps ContactsScreenContent free of context, so it can be
 * previewed with no-op callbacks. Navigation is left to the caller through onBackPressed.
 */
package me.bali.home.presentation.ui.main.contacts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.common.constants.Constants
import me.bali.home.domain.helpers.sendEmail
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.bold17Blue4a
import me.bali.home.presentation.theme.medium24Blue4a
import me.bali.home.presentation.theme.normal16Blue4aUnderlined
import me.bali.home.presentation.theme.normal18Black

@Composable
fun ContactsScreen(modifier: Modifier, onBackPressed: () -> Unit) {
    // LocalContext.current can only be read in composable scope, so it is captured here rather
    // than inside the click lambda that runs later.
    val context = LocalContext.current

    ContactsScreenContent(
        modifier = modifier,
        onBackPressed = onBackPressed,
        onEmailSend = { sendEmail(Constants.DEFAULT_EMAIL, "", context) }
    )
}

/**
 * Stateless: both actions arrive as callbacks and nothing is remembered, so the same content
 * serves the real screen and the preview.
 */
@Composable
fun ContactsScreenContent(
    modifier: Modifier,
    onBackPressed: () -> Unit,
    onEmailSend: () -> Unit
) {

    // The caller's modifier decides the outer column's size; the inner column's fillMaxSize fills
    // whatever space is left below the back row.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable sits on the Row, so the icon, the label and the gap between them all
        // trigger onBackPressed.
        Row(
            modifier = Modifier.clickable { onBackPressed.invoke() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // contentDescription is null because the Back text beside it already labels the
            // action.
            Icon(
                painter = painterResource(R.drawable.ic_back_btn),
                contentDescription = null,
                tint = blue4A
            )

            Text(
                modifier = Modifier.padding(start = 18.dp),
                text = stringResource(id = R.string.back),
                style = bold17Blue4a
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                modifier = Modifier.padding(bottom = 25.dp),
                text = stringResource(id = R.string.contacts),
                style = medium24Blue4a
            )

            // TextAlign.Center is needed because CenterHorizontally only centers the Text's box,
            // and wrapped lines would otherwise start-align.
            Text(
                modifier = Modifier.padding(bottom = 15.dp),
                textAlign = TextAlign.Center,
                text = stringResource(id = R.string.contacts_description),
                style = normal18Black
            )

            // The visible text comes from a string resource, while ContactsScreen passes
            // Constants.DEFAULT_EMAIL to sendEmail, so the two must be changed together.
            Text(
                modifier = Modifier.clickable {
                    onEmailSend.invoke()
                },
                text = stringResource(id = R.string.email_default),
                style = normal16Blue4aUnderlined
            )
        }

    }
}

/**
 * ContactsScreenContent takes no default modifier, so the preview passes fillMaxSize itself to
 * show the full-screen layout.
 */
@Preview
@Composable
fun ContactsScreenPreview() {
    ContactsScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackPressed = {},
        onEmailSend = {}
    )
}
