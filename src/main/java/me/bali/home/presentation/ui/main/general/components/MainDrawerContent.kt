/*
 * Builds the content of the main drawer as a column of rounded buttons: sign in or logout,
 * feedback, contacts and, for logged-in users, profile deletion. MainDrawerContent takes a
 * coroutine scope from the composition. It wraps each caller-supplied callback so that a drawer
 * close is launched on that scope and the callback then runs. The three button composables only
 * draw and forward clicks, and the sign-in button picks its label and icon from isLoggedIn. A
 * preview renders the drawer open, logged in and right-to-left, in the default and the fa locale.
 */
package me.bali.home.presentation.ui.main.general.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.bali.home.R
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.ComposeMaterial3Theme
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.bold12Blue4a
import me.bali.home.presentation.theme.bold12White
import me.bali.home.presentation.theme.white

@Composable
fun MainDrawerContent(
    modifier: Modifier,
    state: DrawerState,
    isLoggedIn: Boolean,
    generalNavController: NavController,
    navigate: (String) -> Unit,
    onSignInClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onProfileDeleteClick: () -> Unit
) {
    // The scope is remembered across recompositions and tied to this composable, so a launched
    // close is cancelled if the drawer content leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // Every entry closes the drawer before its action runs.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // One slot serves both sign in and logout: onSignInClick is invoked in either state,
        // leaving the caller to tell the two apart by its own login state.
        MainDrawerSignInButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            isLoggedIn = isLoggedIn,
            onClick = {
                closeDrawer(coroutineScope, state)
                onSignInClick()
            }
        )

        MainDrawerOutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            text = stringResource(id = R.string.feedback),
            onClick = {
                closeDrawer(coroutineScope, state)
                onFeedbackClick()
            },
            iconRes = R.drawable.ic_mail,
            iconTintColor = blue4A
        )

        // Unlike feedback, which hands control to a callback, contacts passes the CONTACTS route
        // string straight to the navigate callback.
        MainDrawerOutlinedButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            text = stringResource(id = R.string.contacts),
            onClick = {
                closeDrawer(coroutineScope, state)
                navigate(MainFlowRoutes.CONTACTS.route)
            },
            iconRes = R.drawable.ic_contacts,
            iconTintColor = blue4A
        )

        // Only an account that exists can be deleted.
        if (isLoggedIn) {
            MainDrawerFilledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                text = stringResource(id = R.string.delete_profile),
                onClick = {
                    closeDrawer(coroutineScope, state)
                    onProfileDeleteClick()
                }
            )
        }
    }
}

/**
 * Preview wrapper: the app theme around the previewed content.
 */
@Composable
fun ComposePreview(content: @Composable () -> Unit) {
    ComposeMaterial3Theme(content = content)
}

/**
 * Returns as soon as the coroutine is launched, because DrawerState.close suspends until the
 * drawer has closed. So the caller's action runs while the drawer is still closing, not after it.
 */
private fun closeDrawer(
    coroutineScope: CoroutineScope,
    state: DrawerState
) {
    coroutineScope.launch { state.close() }
}

@Composable
fun MainDrawerOutlinedButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int? = null,
    iconTintColor: Color? = null,
) {

    // A white fill, a 1dp blue4A border and 17dp corners; with the 40dp height the callers give,
    // the corners nearly meet in a pill shape.
    val colors = ButtonDefaults.outlinedButtonColors(backgroundColor = white)
    val stroke = BorderStroke(1.dp, blue4A)
    val shape = RoundedCornerShape(17.dp)

    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier,
        shape = shape,
        border = stroke, //border color
        colors = colors, //btn backgorund
    ) {
        // The row layout is used whenever iconRes is set. If iconTintColor is null, no icon is
        // drawn and the weighted text is centred across the full width.
        if (iconRes != null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the text all the width left after the icon, so the centred
                    // label sits in that space. The 20dp icon with its 10dp start padding stays
                    // pinned at the row's end, which is the left side in right-to-left layout.
                    Text(
                        text = text,
                        modifier = Modifier.weight(1f),
                        style = bold12Blue4a,
                        textAlign = TextAlign.Center
                    )

                    if (iconTintColor != null) {
                        Icon(
                            painter = painterResource(id = iconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .height(20.dp)
                                .width(20.dp),
                            tint = iconTintColor
                        )
                    }
                }
            }

        } else {
            // Without an icon, the text keeps its own width and is placed by the button's default
            // content alignment.
            Text(
                text = text,
                style = bold12Blue4a
            )
        }

    }
}

@Composable
fun MainDrawerFilledButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Reuses the outlined button with a solid blue4A fill and a zero-width transparent border, so
    // it looks filled but keeps the shape of the outlined entries.
    val colors = ButtonDefaults.outlinedButtonColors(backgroundColor = blue4A)
    val stroke = BorderStroke(0.dp, Color.Transparent)
    val shape = RoundedCornerShape(17.dp)

    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier,
        shape = shape,
        border = stroke,
        colors = colors,
    ) {
        Text(
            text = text,
            style = bold12White
        )
    }
}

@Composable
fun MainDrawerSignInButton(
    modifier: Modifier,
    isLoggedIn: Boolean,
    onClick: () -> Unit
) {
    // For example, isLoggedIn true yields the logout label with ic_log_out, and false yields
    // sign_in with ic_sign_in.
    val text = stringResource(id = if (isLoggedIn) R.string.logout else R.string.sign_in)
    val iconRes = if (isLoggedIn) R.drawable.ic_log_out else R.drawable.ic_sign_in

    val colors = ButtonDefaults.outlinedButtonColors(backgroundColor = blue4A)
    val stroke = BorderStroke(0.dp, Color.Transparent)
    val shape = RoundedCornerShape(17.dp)

    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier,
        shape = shape,
        border = stroke,
        colors = colors,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                style = bold12White
            )
            // Unlike the outlined button's icon, this one has no fixed size, so it is drawn at
            // Icon's default size after the text.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp),
                tint = white
            )
        }
    }
}

@Composable
@Preview
@Preview(locale = "fa")
fun MainDrawerPreview() {

    // Forces right-to-left layout in both previews, so end-aligned icons appear on the left even
    // in the default-locale preview. The fa preview also switches to that locale's strings.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ComposePreview {
            // Logged in with an open drawer state, so all four buttons, including delete, are
            // shown; every callback is a no-op.
            MainDrawerContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(25.dp),
                state = androidx.compose.material3.rememberDrawerState(androidx.compose.material3.DrawerValue.Open),
                isLoggedIn = true,
                generalNavController = androidx.navigation.compose.rememberNavController(),
                navigate = {},
                onSignInClick = {},
                onFeedbackClick = {},
                onProfileDeleteClick = {}
            )
        }
    }

}
