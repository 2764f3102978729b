/*
 * Shows the signed-in user's conversations as a paged list with pull-to-refresh and a delete
 * confirmation dialog. If the user is not signed in, it logs an analytics event and calls onLogout
 * instead. MessagesScreen owns the view-model state and the dialog state, and passes callbacks
 * down to MessagesScreenContent. MessagesScreenContent picks which of several things to show: the
 * full-screen loader, the offline status, an error toast, the empty placeholder, or the list.
 * MessageScreenScrollableSection sorts the conversations and asks for the next page when the last
 * row is composed. OnLifecycleEvent forwards lifecycle events into composition, and the screen
 * uses it to reset and reload on each resume.
 */
package me.bali.home.presentation.ui.main.messages

import android.widget.Toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.firebase.analytics.FirebaseAnalytics

import java.net.UnknownHostException

import me.bali.home.R
import me.bali.home.common.tests.getFakeConversationList
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.presentation.components.app_bars.MainTopBar
import me.bali.home.presentation.components.dialogs.ReusableDeleteDialog
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.components.placeholders.EmptyApiDataStatus
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.ui.main.messages.components.items.ConversationItem
import me.bali.home.presentation.ui.main.messages.states.ConversationState

@Composable
fun MessagesScreen(
    modifier: Modifier,
    viewModel: MessagesViewModel = hiltViewModel(),
    navigate: (String) -> (Unit),
    onLogout: () -> (Unit),
) {
    // Recomposes the screen each time the view model's state emits a new value.
    val conversationState = viewModel.conversationState.collectAsState()
    // The dialog flag and the chat id are separate pieces of state held by remember. They survive
    // recomposition but not a configuration change.
    val showDeletingDialog = remember {
        mutableStateOf(false)
    }
    val chatToDelete = remember {
        mutableStateOf<Int?>(null)
    }
    val context = LocalContext.current
    // This is checked on every recomposition, so if sign-in is lost the screen switches to the
    // logout branch.
    if (viewModel.isSignedIn()) {
        OnLifecycleEvent { _, event ->
            when (event) {
                // Adding an observer to a lifecycle that is already resumed also delivers
                // ON_RESUME. So this reset and reload runs on first display and again every time
                // the user returns to the screen.
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.resetAds()
                    viewModel.loadAds(true)
                }
                else -> {}
            }
        }
        // Keyed on navigate so the lambda stays the same object across recompositions. For
        // example, id 42 navigates to the CHAT route followed by "/42".
        val onConversationClicked = remember(navigate) {
            { conversationId: Int ->
                navigate("${MainFlowRoutes.CHAT.route}/$conversationId")
            }
        }

        MessagesScreenContent(
            modifier = modifier,
            conversationState = conversationState.value,
            onConversationClicked = onConversationClicked,
            onLoadMoreConversations = {
                viewModel.loadAds(false)
            },
            onRefresh = {
                viewModel.resetAds()
                viewModel.loadAds(true)
            },
            onDeleteClicked = {
                chatToDelete.value = it
                showDeletingDialog.value = true
            }
        )

        // Both dismiss and confirm close the dialog and clear the id. A confirm with no stored id
        // just closes it.
        if (showDeletingDialog.value) {
            ReusableDeleteDialog(
                onDismiss = {
                    showDeletingDialog.value = false
                    chatToDelete.value = null
                },
                onDeleteClicked = {
                    chatToDelete.value?.let {
                        viewModel.deleteConversation(it)
                    }
                    showDeletingDialog.value = false
                    chatToDelete.value = null
                },
                titleTextRes = R.string.are_you_sure_delete
            )
        }
    } else {
        // Keyed on Unit, so it runs once each time this branch enters composition. Any exception
        // from analytics or onLogout is caught and discarded.
        LaunchedEffect(Unit) {
            runCatching {
                FirebaseAnalytics.getInstance(context)
                    .logEvent("sign_in_from_messages_screen", null)
                onLogout()
            }
        }
    }
}

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Safely update the current `onEvent` with the recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    // Wrapping the owner lets the effect below see a new owner as a changed key and re-register on
    // the new lifecycle.
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Add/remove lifecycle observer on the `LocalLifecycleOwner.current` changes.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle

        // Create a new lifecycle event observer.
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        // Add the observer instance to lifecycle.
        lifecycle.addObserver(observer)

        // When the effect leaves the composition or the `LocalLifecycleOwner.current` changes,
        // remove the observer instance from the old lifecycle.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun MessagesScreenContent(
    modifier: Modifier,
    conversationState: ConversationState,
    onConversationClicked: (Int) -> (Unit),
    onLoadMoreConversations: () -> (Unit),
    onRefresh: () -> (Unit),
    onDeleteClicked: (Int) -> (Unit),
) {
    val isRefreshing = remember {
        mutableStateOf(false)
    }

    val swipeToRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing.value)

    val isNewNotification = remember { mutableStateOf(false) }

    Scaffold(
        modifier = modifier,
        topBar = {
            MainTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 20.dp), isNewNotification, onNotificationsClick = {

                }, categoryTitle = stringResource(R.string.chats),
                isTitled = true, isCategorySelected = false
            )
        }
    ) {
        SwipeRefresh(
            state = swipeToRefreshState,
            onRefresh = onRefresh,
            indicator = { state, refreshTrigger ->
                SwipeRefreshIndicator(state = state, refreshTriggerDistance = refreshTrigger)
            }
        ) {
            // The full-screen loader is only for the first page. Once rows exist, the inline
            // loader at the end of the list takes over.
            if (conversationState.isLoading && conversationState.conversations.isEmpty()) {
                DotLoader(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize(),
                    dotsCount = 3,
                    dotSize = 20.dp,
                    color = blue4A,
                    spaceBetween = 3.dp
                )
            }
            // True when error or errorCode is set and no load is running. For example, error=null,
            // errorCode=500, isLoading=false gives true. The same values with isLoading=true give
            // false, so a retry hides the error.
            val isError =
                !((conversationState.error == null && conversationState.errorCode == null) || conversationState.isLoading)
            if (isError && conversationState.conversations.isEmpty()) {
                // An unknown host means the name could not be resolved. The offline status sits
                // inside a LazyColumn so the content stays scrollable and the pull gesture still
                // reaches SwipeRefresh.
                if (conversationState.error is UnknownHostException) {
                    LazyColumn(modifier = Modifier
                        .fillMaxSize()
                        .padding(it)) {
                        item { EmptyApiDataStatus() }
                    }
                } else {
                    // A new Toast object is built on each recomposition, but only the one captured
                    // when the keys change is shown.
                    val context = LocalContext.current
                    val toast = Toast.makeText(
                        context,
                        stringResource(R.string.error_msg),
                        Toast.LENGTH_SHORT
                    )
                    // Shown once per error, not on every recomposition.
                    LaunchedEffect(conversationState.error, conversationState.errorCode) { toast.show() }
                }
            }
            // Not drawn while the first page loads, so it never sits on top of the loader above.
            if (conversationState.conversations.isEmpty() && !isError && !conversationState.isLoading) {
                // Shown only for a finished, error-free load that returned no conversations.
                Box(
                    modifier = Modifier
                        .fillMaxSize(), contentAlignment = Alignment.TopStart
                ) {
                    PlaceholderWithTextBelow(
                        image = painterResource(id = R.drawable.ic_message_placeholder),
                        text = stringResource(id = R.string.your_chats_will_appear_here),
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
            // Always composed; with an empty list it draws no rows, so the placeholders above
            // remain visible.
            MessageScreenScrollableSection(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize(),
                onConversationClicked = onConversationClicked,
                conversationState = conversationState,
                onLoadMoreConversations = onLoadMoreConversations,
                onDeleteClicked = onDeleteClicked
            )
        }
    }
}

// Newest conversations first; conversations without a last message go last.
private fun getSortedConversations(conversations: List<ConversationEntity>?): List<ConversationEntity> {
    // A null list gives an empty list. The sort is stable, so entries with equal timestamps keep
    // their incoming order. For example, timestamps 5, null, 9 become 9, 5, null.
    return conversations?.sortedByDescending {
        it.lastMessage?.timestamp
    } ?: emptyList()
}

@Composable
fun MessageScreenScrollableSection(
    modifier: Modifier,
    onConversationClicked: (Int) -> (Unit),
    conversationState: ConversationState,
    onLoadMoreConversations: () -> (Unit),
    onDeleteClicked: (Int) -> (Unit),
) {
    // Re-sorted on each recomposition; the row indexes below refer to this sorted list.
    val conversations = getSortedConversations(conversationState.conversations)
    LazyColumn(modifier = modifier) {
        items(conversations.size) {
            val conversation = conversations[it]
            // Only the last row triggers paging, for example index 19 of 20 rows. The isLoading
            // guard stops repeat requests while a page is in flight, and isEndReached stops them
            // once the data runs out. Because the call happens during composition, it can fire
            // again whenever that row recomposes with both flags false.
            if (it >= (conversations.size) - 1 && !conversationState.isEndReached && !conversationState.isLoading) {
                onLoadMoreConversations()
            }
            ConversationItem(
                Modifier
                    .fillMaxWidth()
                    .padding(13.dp),
                conversation,
                onConversationClicked = {
                    conversation.id?.let {
                        onConversationClicked(it)
                    }
                },
                onDeleteClicked = {
                    conversation.id?.let {
                        onDeleteClicked(it)
                    }
                }, it + 1 == conversations.size
            )
        }


        // Shown below the rows while a further page loads; the full-screen loader covers the empty
        // case.
        if (conversationState.isLoading && conversationState.conversations.isNotEmpty()) {
            item {
                DotLoader(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@Preview
@Composable
fun MessagesScreenPreview() {
    // Renders the content with ten fake conversations and no-op callbacks, so no view model or
    // sign-in check is involved.
    MessagesScreenContent(
        modifier = Modifier
            .fillMaxSize(),
        conversationState = ConversationState(conversations = getFakeConversationList(10)),
        onConversationClicked = {},
        onLoadMoreConversations = {},
        onRefresh = {},
        onDeleteClicked = {}
    )
}
