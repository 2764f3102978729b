/*
 * Builds the chat screen for one conversation and wires it to the view models that load, send and
 * delete its messages. ChatScreen collects message, conversation and advertisement state from
 * ChatViewModel and turns user actions into view-model calls. ChatScreenContent lays out a top
 * bar, an input bar shown only for active conversations, and a message list with empty, offline
 * and error feedback drawn over it. ChatScreenScrollableSection lists messages newest at the
 * bottom and asks for older pages while scrolling. ChatScreenInputSection is a stateless text
 * field and send button around a hoisted string state.
 */
package me.bali.home.presentation.ui.main.chat

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.Response
import me.bali.home.common.constants.MessageStatuses
import me.bali.home.common.constants.MessageTypes
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow
import me.bali.home.presentation.theme.grayE9
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.ui.main.chat.components.ChatTopBar
import me.bali.home.presentation.ui.main.chat.components.LeftMessage
import me.bali.home.presentation.ui.main.chat.components.MessageDateItem
import me.bali.home.presentation.ui.main.chat.components.RightMessage
import me.bali.home.presentation.ui.main.messages.MessagesViewModel

@Composable
fun ChatScreen(
    modifier: Modifier,
    onBackButtonClick: () -> Unit,
    conversationId: Int,
    onAdvertisementClicked: (Int?) -> Unit
) {

    // Chat data comes from ChatViewModel, while deleting the conversation goes through
    // MessagesViewModel.
    val chatViewModel: ChatViewModel = hiltViewModel()
    val mainViewModel: MessagesViewModel = hiltViewModel()

    // Reading .value here subscribes the composable, so each new state from the view model
    // recomposes the screen.
    val messagesState = chatViewModel.messageState.collectAsState().value
    val conversationState = chatViewModel.conversationState.collectAsState().value
    val adsState = chatViewModel.adsState.collectAsState().value

    // With the key Unit, the ads request runs once, the first time the conversation turns Success
    // while the screen is composed. Later conversation updates do not repeat it. A null adsId is
    // passed on as -1.
    if (conversationState is Response.Success)
        LaunchedEffect(Unit) {
            chatViewModel.getAds(
                conversationState.data.adsId ?: -1,
                chatViewModel.lang
            )
        }

    // Input is trimmed, and blank or whitespace-only input sends nothing. A sent message is
    // stamped with the current clock, marked DELIVERED and typed RIGHT_TYPE, so it renders as the
    // user's own bubble.
    ChatScreenContent(
        modifier,
        onBackButtonClick,
        onSendButtonClick = {
            val text = it.trim()
            if (text.isNotEmpty())
                chatViewModel.sendMessage(
                    MessageEntity(
                        conversationId = conversationId,
                        text = text,
                        timestamp = System.currentTimeMillis(),
                        status = MessageStatuses.DELIVERED,
                        type = MessageTypes.RIGHT_TYPE
                    )
                )
        },
        messagesState,
        conversationState,
        { chatViewModel.getMessages() },
        {
            // Opening the ad is allowed only for a loaded, active conversation. runCatching
            // swallows any exception thrown by the navigation callback, so a failed navigation
            // leaves the screen as it is.
            if (conversationState is Response.Success && conversationState.data.isActive)
                runCatching {
                    onAdvertisementClicked(conversationState.data.adsId)
                }
        },
        onDeleteChatClicked = {
            mainViewModel.deleteConversation(conversationId) {
                // Navigates back only through the completion callback given to deleteConversation,
                // not right after the delete request.
                onBackButtonClick()
            }
        },
        adsState
    )
}

@Composable
fun ChatScreenContent(
    modifier: Modifier,
    onBackButtonClick: () -> Unit,
    onSendButtonClick: (String) -> Unit,
    messagesState: PaginatedResponse<MessageEntity>,
    conversationState: Response<ConversationEntity>,
    onLoadMoreMessages: () -> Unit,
    onAdvertisementClicked: () -> Unit,
    onDeleteChatClicked: () -> Unit,
    adsState: Response<AdvertisementEntity>
) {
    // The menu's open state is plain remember and resets on configuration change. The draft text
    // uses rememberSaveable and survives it.
    val expandedState = remember { mutableStateOf(false) }
    val messageTextFieldState = rememberSaveable { mutableStateOf("") }

    // Order matters: ChatTopBar receives these as options, with the ad entry first and delete
    // second.
    val buttonsTexts = listOf<String>(
        stringResource(R.string.view_ad),
        stringResource(R.string.delete_chat)
    )

    // The top bar always renders. Until conversation or ads load successfully, it gets
    // default-constructed entities. The bottom input bar exists only for a successful, active
    // conversation. After each send the field is cleared, even when the trimmed text was empty and
    // nothing was sent.
    Scaffold(
        modifier = modifier,
        topBar = {
            val conversation = when (conversationState) {
                is Response.Success -> conversationState.data
                else -> ConversationEntity()
            }
            val ads = when (adsState) {
                is Response.Success -> adsState.data
                else -> {
                    AdvertisementEntity()
                }
            }
            ChatTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(1.dp),
                conversation,
                onBackButtonClick,
                onAdvertisementClicked,
                options = buttonsTexts,
                expandedState,
                onDeleteChatClicked,
                onAdvertisementClicked,
                ads
            )
        },
        bottomBar = {
            if (conversationState is Response.Success &&
                conversationState.data.isActive
            )
                ChatScreenInputSection(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(white)
                        .padding(horizontal = 15.dp),
                    state = messageTextFieldState,
                    onSendButtonClick = {
                        onSendButtonClick(messageTextFieldState.value)
                        messageTextFieldState.value = ""
                    }
                )
        }
    ) { padding ->
        val showMessages = messagesState.error == null && messagesState.errorCode == null
        // Children of the Box stack in order, so the placeholders drawn after the list cover it.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(white)) {

            ChatScreenScrollableSection(
                Modifier.padding(padding),
                messagesState,
                onLoadMoreMessages
            )

            // Nothing in this feedback block shows while a page is loading. showMessages is false
            // whenever either error or errorCode is set.
            if (!messagesState.isLoading) {
                // The empty-chat placeholder needs both an empty list and no error, so a failed
                // first load never looks like an empty conversation.
                if (messagesState.data.isEmpty() && showMessages)
                    Box(modifier = Modifier.fillMaxSize()) {
                        PlaceholderWithTextBelow(
                            Modifier.align(Alignment.Center),
                            painterResource(R.drawable.ic_message_placeholder),
                            stringResource(id = R.string.chat_placeholder_text),
                            textTopPadding = 45.dp
                        )
                    }
                // A lookup failure with nothing cached shows the offline placeholder. Any other
                // error shows a toast instead, once per error, even when messages are
                // already listed.
                if (messagesState.error is UnknownHostException && messagesState.data.isEmpty())
                    Box(modifier = Modifier.fillMaxSize()) {
                        PlaceholderWithTextBelow(
                            Modifier.align(Alignment.Center),
                            painterResource(R.drawable.ic_connection_error),
                            stringResource(id = R.string.check_your_internet_connection)
                        )
                    }
                else if (!showMessages) {
                    // The toast is built on every recomposition in this branch, but show() runs
                    // only when the error or errorCode pair changes.
                    val toast = Toast.makeText(
                        LocalContext.current,
                        stringResource(id = R.string.error_msg),
                        Toast.LENGTH_SHORT
                    )
                    LaunchedEffect(messagesState.error, messagesState.errorCode) { toast.show() }
                }
            }
        }
    }
}

@Composable
fun ChatScreenScrollableSection(
    modifier: Modifier,
    messagesState: PaginatedResponse<MessageEntity>,
    onLoadMoreMessages: () -> Unit
) {
    // Sorting newest-first and laying out with reverseLayout puts index 0, the newest, at the
    // bottom. For example, timestamps 100, 300 and 200 become [300, 200, 100], so 300 sits at the
    // bottom and 100 at the top.
    val sortedMessages = messagesState.data.sortedByDescending { it.timestamp }
    LazyColumn(modifier = modifier,
        state = rememberLazyListState(),
        reverseLayout = true) {
        items(sortedMessages.size) {
            val message = sortedMessages[it]

            // Request the next page once the last loaded item is reached
            if (!messagesState.isLoading) {
                // The last index is the oldest loaded message, at the top of the screen. With 20
                // messages, composing index 19 triggers a load unless isEndReached is set or a
                // load is already running. The check runs during composition of that item.
                if (it >= messagesState.data.size - 1 && !messagesState.isEndReached)
                    onLoadMoreMessages()
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Message types other than the three below render an empty Column.
                when (message.type) {
                    // Incoming messages get a wide end inset (64dp) and outgoing ones a wide start
                    // inset, which pushes the two sides apart.
                    MessageTypes.LEFT_TYPE -> LeftMessage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 21.dp, top = 10.dp, end = 64.dp,
                                bottom = 10.dp
                            ),
                        messageEntity = message
                    )

                    MessageTypes.RIGHT_TYPE -> RightMessage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 64.dp, top = 10.dp, end = 21.dp,
                                bottom = 10.dp
                            ),
                        messageEntity = message
                    )

                    // This is the only child aligned with CenterHorizontally, which centers date
                    // separators between the bubbles.
                    MessageTypes.DATE_TYPE -> MessageDateItem(
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(vertical = 5.dp),
                        message
                    )

                    else -> {}
                }
            }
        }
    }
}

/**
 * The caller owns the text state. This composable only writes each edit into it and forwards the
 * send tap.
 */
@Composable
fun ChatScreenInputSection(
    modifier: Modifier,
    state: MutableState<String>,
    onSendButtonClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val value = state.value
        val focusOnColor = grayE9
        // Every container and border color is the same gray, so the field looks identical whether
        // focused, unfocused, disabled or in error. singleLine false lets long drafts wrap onto
        // more lines.
        OutlinedTextField(
            value = value,
            onValueChange = {
                state.value = it
            },
            modifier = Modifier
                .padding(vertical = 10.dp)
                .widthIn(min = 300.dp)
                .weight(5f),
            placeholder = ChatScreenSlots.MessageField.typeMessageHint,
            singleLine = false,
            shape = RoundedCornerShape(4.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = focusOnColor,
                unfocusedContainerColor = focusOnColor,
                disabledContainerColor = focusOnColor,
                focusedBorderColor = focusOnColor,
                unfocusedBorderColor = focusOnColor,
                disabledBorderColor = focusOnColor,
                errorBorderColor = focusOnColor
            )
        )
        // The weights split the row 5:1 between field and button, though the field also asks for
        // at least 300dp.
        IconButton(
            onClick = onSendButtonClick, modifier = Modifier.weight(1f),
            content = ChatScreenSlots.MessageField.sendIcon
        )
    }
}

@Preview
@Preview(showSystemUi = true)
@Composable
fun ChatScreenPreview() {
    // Both Loading states leave the top bar on default entities and hide the input bar, so the
    // preview shows only the chrome and the list area.
    ChatScreenContent(
        Modifier.fillMaxSize(),
        onBackButtonClick = { },
        onSendButtonClick = { },
        PaginatedResponse(data = emptyList()), Response.Loading<ConversationEntity>(),
        { },
        onAdvertisementClicked = { }, { }, Response.Loading<AdvertisementEntity>()
    )
}
