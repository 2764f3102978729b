/*
 * Draws the profile tab and ties its controls to ProfileViewModel. The screen reads the model's
 * profile, logout and delete-profile states on each recomposition. A success runs a one-time
 * effect that clears state and calls openHomeScreen, and an error shows a generic toast. While
 * signed in, a lifecycle observer refetches the profile on every resume. The UI layers run
 * ProfileScreenContent (swipe refresh, scaffold, delete dialog), then
 * ProfileScreenScrollableSection (card, balance and menu buttons), then small leaf composables.
 * Signed-in users see the card, balance, history and logout; guests see a description and a
 * sign-in button.
 */
package me.bali.home.presentation.ui.main.profile

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.compose.AsyncImage
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.firebase.analytics.FirebaseAnalytics
import me.bali.home.R
import me.bali.home.common.extensions.getFormattedNumber
import me.bali.home.common.tests.fakeProfile
import me.bali.home.domain.entities.ProfileEntity
import me.bali.home.domain.helpers.sendEmail
import me.bali.home.presentation.components.buttons.ProfileButton
import me.bali.home.presentation.components.buttons.ReusableAuthButton
import me.bali.home.presentation.components.dialogs.ReusableDeleteDialog
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.medium12GrayAE
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14White
import me.bali.home.presentation.theme.medium25Black
import me.bali.home.presentation.ui.main.profile.states.ProfileStates

/**
 * Stateful entry point. It gets its model from Hilt by default and turns user actions into model
 * calls or into the navigate, openHomeScreen and onLogoutClicked callbacks.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    model: ProfileViewModel = hiltViewModel(),
    openHomeScreen: () -> Unit,
    navigate: (String) -> Unit,
    onLogoutClicked: () -> Unit
) {

    // The model is read once, when the screen enters composition, and the value is kept across
    // recompositions. Every branch below except pull-to-refresh relies on that first value, and
    // pull-to-refresh asks the model again each time.
    val isSignedIn = remember { model.isSignedIn() }

    val logoutStates = model.logoutStates.value
    val deleteProfileState = model.deleteProfileState.value
    // The effect is keyed on Unit, so it runs once while success stays in composition. Clearing
    // the logout state turns isSuccess false again, which removes this branch before it can
    // repeat.
    if (logoutStates.isSuccess) {
        LaunchedEffect(Unit) {
            model.clearLogoutStates()
            openHomeScreen()
        }
    } else logoutStates.error?.let {
        // Made in composition but shown from an effect keyed on the error, so it shows once per
        // error, not on every recomposition.
        val toast = Toast.makeText(LocalContext.current, stringResource(R.string.error_msg), Toast.LENGTH_SHORT)
        LaunchedEffect(it) { toast.show() }
    }

    // Account deletion also clears the logout state before going home, so neither success flag is
    // still set if this screen is composed again.
    if (deleteProfileState.isSuccess) {
        LaunchedEffect(Unit) {
            model.clearDeleteState()
            model.clearLogoutStates()
            openHomeScreen()
        }
    } else deleteProfileState.error?.let {
        // The toast carries only the generic error string, so different delete failures look the
        // same to the user. The error value matters only as the key that decides when the toast
        // shows again.
        val toast = Toast.makeText(LocalContext.current, stringResource(R.string.error_msg), Toast.LENGTH_SHORT)
        LaunchedEffect(it) { toast.show() }
    }

    // Profile state is read after the two state-driven effects above, so a recomposition caused by
    // a new profile also re-checks logout and delete results.
    val profileStates = model.profileStates.value
    val context = LocalContext.current

    if (isSignedIn) {
        // Only signed-in users register the observer, so guests never trigger a profile fetch from
        // here. Lifecycle catch-up delivers ON_RESUME when the owner is already resumed, so the
        // first fetch happens on entry as well as on each later return.
        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                model.getProfile()
            }
        }
    }

    ProfileScreenContent(
        modifier = modifier,
        profileStates = profileStates,
        onProfileCardClick = {
            if (profileStates.profile != null && profileStates.error == null) {
                // Opening the profile details needs a loaded profile and no error. A tap during
                // loading, or after a failed fetch, does nothing.
                navigate(MainFlowRoutes.PROFILE_PROPERTIES.route)
            }
        },
        onRefresh = {
            if (model.isSignedIn()) model.getProfile()
        },
        onAuthClicked = {
            if (isSignedIn) model.logout() else runCatching {
                // For a guest, the analytics event and onLogoutClicked both run inside
                // runCatching. An exception from either call is dropped, and if logEvent throws,
                // onLogoutClicked is not reached.
                FirebaseAnalytics.getInstance(context).logEvent("sign_in_from_profile_screen", null)
                onLogoutClicked()
            }
        },
        onDeleteAccountClicked = {
            if (isSignedIn) model.deleteProfile()
        },
        onPrivacyPolicyClick = {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://rentals.example/privacy"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        },
        onContactsClick = {
            sendEmail("support@rentals.example", "", context)
        },
        onAddFundsClicked = {
            navigate(MainFlowRoutes.TOP_UP.route)
        },
        onTransactionsClicked = {
            navigate(MainFlowRoutes.TRANSACTIONS.route)
        },
        isSignedIn = isSignedIn
    )
}

/**
 * Stateless layout driven entirely by its parameters. It owns only the delete-dialog flag and the
 * swipe state, which is why the preview below can render it without a view model.
 */
@Composable
fun ProfileScreenContent(
    modifier: Modifier,
    profileStates: ProfileStates,
    onProfileCardClick: () -> Unit,
    onRefresh: () -> Unit,
    onAuthClicked: () -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onContactsClick: () -> Unit,
    isSignedIn: Boolean,
    onAddFundsClicked: () -> Unit,
    onTransactionsClicked: () -> Unit,
) {
    // The bottom bar sets this flag to true and the dialog below resets it to false. One
    // MutableState is handed to both so they stay in step.
    val showDeleteProfileDialog = remember { mutableStateOf(false) }

    val isRefreshing = remember { mutableStateOf(false) }
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing.value)

    // Pulling down only calls onRefresh. Whether a fetch really happens is decided by the caller,
    // which checks sign-in first.
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
        indicator = refreshIndicator
    ) {
        // The scaffold's inner padding is applied before verticalScroll, so the scrolling content
        // is never placed under the bottom bar.
        Scaffold(modifier = modifier,
            bottomBar = {
                ProfileBottomBar(isSignedIn, profileStates, showDeleteProfileDialog)
            },
            content = { innerPadding ->
                ProfileScreenScrollableSection(
                    modifier = Modifier
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState()),
                    profileStates = profileStates,
                    onProfileCardClick = onProfileCardClick,
                    onLogoutClicked = onAuthClicked,
                    onPrivacyPolicyClick = onPrivacyPolicyClick,
                    onTransactionsClicked = onTransactionsClicked,
                    onContactsClick = onContactsClick,
                    isSignedIn = isSignedIn,
                    onAddFundsClicked = onAddFundsClicked
                )
            })
    }

    // The dialog sits outside SwipeRefresh and is composed only while the flag is true. On
    // confirm, the dialog closes first, then the delete request is passed up.
    if (showDeleteProfileDialog.value) {
        ReusableDeleteDialog(onDismiss = { showDeleteProfileDialog.value = false },
            onDeleteClicked = {
                showDeleteProfileDialog.value = false
                onDeleteAccountClicked()
            },
            titleTextRes = R.string.are_you_sure_delete_profile
        )
    }
}

/**
 * The column is the same for all users, with branches on isSignedIn. Privacy policy, contacts, the
 * auth button and the version label always appear, while the history entry appears only for
 * signed-in users.
 */
@Composable
fun ProfileScreenScrollableSection(
    modifier: Modifier,
    profileStates: ProfileStates,
    onProfileCardClick: () -> Unit,
    onLogoutClicked: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTransactionsClicked: () -> Unit,
    onContactsClick: () -> Unit,
    isSignedIn: Boolean,
    onAddFundsClicked: () -> Unit
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isSignedIn) {
            // With no profile loaded yet, an empty ProfileEntity() is shown, so the card renders
            // with blank fields instead of being skipped.
            ProfileCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(35.dp),
                profileEntity = profileStates.profile ?: ProfileEntity(),
                onProfileCardClick = onProfileCardClick
            )

            // A missing profile shows a balance of 0, so the card never displays a null amount.
            BalanceButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp),
                currentBalance = profileStates.profile?.balance ?: 0,
                onAddFundsClicked = onAddFundsClicked
            )
        } else {
            ProfileDescription(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 30.dp, top = 30.dp, end = 30.dp),
            )
        }

        if (isSignedIn) {
            ProfileButton(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, top = 20.dp, end = 30.dp),
                onClick = onTransactionsClicked,
                text = stringResource(R.string.history),
                icon = painterResource(R.drawable.ic_history)
            )
        }
        ProfileButton(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 20.dp, end = 30.dp),
            onClick = onPrivacyPolicyClick,
            text = stringResource(R.string.privacy_policy),
            icon = painterResource(R.drawable.ic_privacy_policy)
        )
        ProfileButton(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 20.dp, end = 30.dp),
            onClick = onContactsClick,
            text = stringResource(R.string.contacts),
            icon = painterResource(R.drawable.ic_contacts)
        )

        // Logout is styled grey with black text, and sign-in/sign-up blue with white text. The
        // colour, label and text style all switch together on isSignedIn.
        val buttonColor = if (isSignedIn) grayF0 else blue2B

        // The same click handler serves both states: it logs out a signed-in user or starts
        // sign-in for a guest, as decided in ProfileScreen.
        ReusableAuthButton(
            onAuthLicked = onLogoutClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 30.dp, top = 30.dp, end = 30.dp),
            containerColor = buttonColor,
            text = stringResource(if (isSignedIn) R.string.logout else R.string.login_sign_up),
            textStyle = if (isSignedIn) medium14Black else medium14White
        )

        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 10.dp),
            text = "v0.9.5",
            style = medium12GrayAE,
        )
    }
}

/**
 * Tapping anywhere on the card, or on the trailing icon button, calls the same onAddFundsClicked,
 * so both lead to top-up.
 */
@Composable
fun BalanceButton(
    modifier: Modifier, currentBalance: Int, onAddFundsClicked: () -> Unit
) {
    Card(modifier = modifier,
        onClick = onAddFundsClicked,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = grayF0
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 22.dp, vertical = 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_balance),
                        contentDescription = null,
                        tint = Color.Black
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.your_balance), style = bold15Black
                    )
                }

                // The amount is formatted by getFormattedNumber and then followed by a space and
                // "Rp".
                Text(text = "${currentBalance.getFormattedNumber()} Rp", style = medium25Black)
            }

            // The Box places this button at the centre of the end edge, on top of the left-aligned
            // column, instead of in a separate row.
            IconButton(
                onClick = onAddFundsClicked,
                modifier = Modifier.align(Alignment.CenterEnd),
                content = addFundsIcon
            )
        }
    }
}

/**
 * A borderless outlined card. The zero-width transparent stroke removes the outline while keeping
 * the card clickable.
 */
@Composable
fun ProfileCard(
    modifier: Modifier, profileEntity: ProfileEntity, onProfileCardClick: () -> Unit
) {
    OutlinedCard(onClick = onProfileCardClick,
        modifier = modifier,
        border = BorderStroke(
            0.dp, Color.Transparent
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Card(
                modifier = Modifier.size(42.dp),
                shape = RoundedCornerShape(90.dp),
                colors = CardDefaults.cardColors(containerColor = blue2B)
            ) {
                ProfileAvatar(profileEntity)
            }

            // weight(1f) lets the text column take all the width left between the avatar and the
            // arrow, so long names are cut off with an ellipsis instead of pushing the arrow out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier,
                    text = listOfNotNull(profileEntity.name, profileEntity.surname).joinToString(" "),
                    style = bold22Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Text(
                    text = profileEntity.email ?: "",
                    style = medium12GrayAE,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            Icon(
                painter = painterResource(R.drawable.ic_arrow_forward), contentDescription = null
            )
        }
    }
}

/**
 * The round avatar's content: the photo when the profile has one, else the first letter of the
 * name on the blue card.
 */
@Composable
fun ProfileAvatar(profileEntity: ProfileEntity) {
    // The photo is used only when avatarUrl is present and getPhotoUrl360 returns non-null. In
    // every other case the initials are shown.
    val photoUrl = profileEntity.avatarUrl?.getPhotoUrl360()
    if (photoUrl != null) {
        AsyncImage(
            model = photoUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    } else {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = profileEntity.name?.let { profileEntity.getInitials() }.orEmpty(),
                style = medium14White
            )
        }
    }
}

/**
 * For a signed-in user with a loaded profile: the "Delete account" entry, which opens the
 * confirmation dialog. A guest gets no bottom bar.
 */
@Composable
fun ProfileBottomBar(
    isSignedIn: Boolean,
    profileStates: ProfileStates,
    showDeleteProfileDialog: MutableState<Boolean>
) {
    if (isSignedIn && profileStates.profile != null) {
        TextButton(
            onClick = { showDeleteProfileDialog.value = true },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 10.dp)
        ) {
            Text(text = stringResource(R.string.delete_account), style = medium14Black)
        }
    }
}

/**
 * The guest header, shown in place of the profile card and balance.
 */
@Composable
fun ProfileDescription(modifier: Modifier) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.profile), style = bold22Black)
        Spacer(Modifier.height(8.dp))
        Text(text = stringResource(R.string.profile_desc), style = medium12GrayAE)
    }
}

/**
 * Registers onEvent against the current lifecycle owner for as long as the caller stays in
 * composition. A new lambda is picked up through the updated state and does not re-register, while
 * a new owner causes a full dispose and re-add.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // 1. Rebind the `onEvent` lambda whenever it changes
    val eventHandler = rememberUpdatedState(onEvent)

    // 2. If `lifecycleOwner` changes, dispose and reset the effect
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle

        // 3. Create an observer that triggers our remembered callback
        //    for every new lifecycle event
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        // 4. Add the observer to the lifecycle
        lifecycle.addObserver(observer)

        // 5. When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Shows the signed-in layout with fakeProfile and no-op callbacks. Since a profile is present, the
 * card, balance, history entry and delete-account bar all appear.
 */
@PreviewLightDark
@Composable
fun ProfilePreview() {
    ProfileScreenContent(
        modifier = Modifier.fillMaxSize(),
        profileStates = ProfileStates(profile = fakeProfile),
        onProfileCardClick = { },
        onRefresh = { },
        onAuthClicked = { },
        onDeleteAccountClicked = { },
        onPrivacyPolicyClick = { },
        onContactsClick = { },
        isSignedIn = true,
        onAddFundsClicked = { },
        onTransactionsClicked = { }
    )
}
