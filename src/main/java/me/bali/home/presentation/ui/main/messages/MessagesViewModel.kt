/*
 * Keeps the conversation list for the messages screen in one StateFlow and fills it page by page
 * through a DefaultPaginator, whose callbacks write loading, error and data back into that state.
 * Each page load and each successful delete is followed by a fetch of the unread total, which goes
 * to UnreadCounterHelper. The view model registers with MqttHelper on creation and unregisters in
 * onCleared. A matching MQTT topic clears everything and reloads from the first page.
 */
package me.bali.home.presentation.ui.main.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.bali.home.common.constants.Constants
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.domain.helpers.MqttHelper
import me.bali.home.domain.helpers.MqttNotificationCallbacks
import me.bali.home.domain.helpers.UnreadCounterHelper
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.ChatUseCase
import me.bali.home.domain.usecase.interfaces.ConversationsUseCase
import me.bali.home.presentation.components.pagination.DefaultPaginator
import me.bali.home.presentation.ui.main.messages.states.ConversationState

/**
 * The conversations list, newest message first, paged by API_LIST_LIMIT. A new message over MQTT
 * reloads the list and the unread count.
 */
@HiltViewModel
class MessagesViewModel @Inject constructor(
    private val useCase: ConversationsUseCase,
    private val userDataRepository: UserDataRepository,
    private val unreadCounterHelper: UnreadCounterHelper,
    private val chatUseCaseImpl: ChatUseCase,
    private val mqttHelper: MqttHelper,
) : ViewModel(), MqttNotificationCallbacks {

    private val _conversationState = MutableStateFlow(ConversationState())
    val conversationState: StateFlow<ConversationState> = _conversationState.asStateFlow()

    /**
     * getNextKey adds API_LIST_LIMIT to the offset held in state. With a limit of 20 and offset
     * 40, it gives 60.
     */
    private val paginator = DefaultPaginator<Int, ConversationEntity>(
        initialKey = 0,
        onLoadUpdated = { isLoading ->
            _conversationState.update { it.copy(isLoading = isLoading) }
        },
        onRequest = { offset -> useCase.getAllConversations(Constants.API_LIST_LIMIT, offset) },
        getNextKey = { _conversationState.value.offset + Constants.API_LIST_LIMIT },
        onError = { error ->
            _conversationState.update { it.copy(error = error) }
        },
        onSuccess = { data, newOffset ->
            _conversationState.update {
                // The page is appended and later duplicates by id are dropped, so the first copy
                // wins. The list is then sorted by last message timestamp, falling back to
                // createdAt and then 0, so chats with neither sink to the end. A page shorter than
                // the limit marks the end.
                it.copy(
                    conversations = (it.conversations + data).distinctBy { chat -> chat.id }
                        .sortedByDescending { chat -> chat.lastMessage?.timestamp ?: chat.createdAt ?: 0L },
                    error = null,
                    isEndReached = data.size < Constants.API_LIST_LIMIT,
                    offset = newOffset
                )
            }
        }
    )

    init {
        mqttHelper.addCallbacks(this)
    }

    /**
     * runBlocking holds the calling thread until the repository answers.
     */
    fun isSignedIn() = runBlocking { userDataRepository.isSignedIn() }

    /**
     * The paginator and the state are both cleared, so the next loadAds starts from a fresh
     * ConversationState.
     */
    fun resetAds() {
        paginator.reset()
        _conversationState.value = ConversationState()
    }

    /**
     * The first page (isFirstPage) always loads; later pages only until the end is reached.
     */
    fun loadAds(isFirstPage: Boolean) {
        if (!isFirstPage && _conversationState.value.isEndReached) return
        // The unread total is refreshed only after loadNext returns, in the same coroutine.
        viewModelScope.launch {
            paginator.loadNext()
            getUnread()
        }
    }

    /**
     * onDeleted runs once the server has deleted the chat, so a caller that leaves the screen
     * afterwards doesn't cancel the request.
     */
    fun deleteConversation(conversationId: Int, onDeleted: () -> Unit = {}) {
        viewModelScope.launch {
            // runCatching would also catch coroutine cancellation, so onFailure rethrows it;
            // otherwise it would be stored as a screen error.
            runCatching { chatUseCaseImpl.deleteChat(conversationId) }
                .onSuccess {
                    // The chat is removed locally by id instead of reloading, so the stored offset
                    // stays unchanged.
                    _conversationState.update {
                        it.copy(conversations = it.conversations.filter { chat -> chat.id != conversationId })
                    }
                    onDeleted()
                    getUnread()
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    _conversationState.update { it.copy(error = error) }
                }
        }
    }

    /**
     * Any failure other than cancellation is dropped, which leaves the previous unread count in
     * place.
     */
    private suspend fun getUnread() {
        runCatching { chatUseCaseImpl.getUnread() }
            .onSuccess { unreadCounterHelper.setUnread(it) }
            .onFailure { if (it is CancellationException) throw it }
    }

    override fun onMqttMessageArrived(topic: String, bytesMessage: ByteArray) {
        // matches needs the whole topic to fit the pattern, and any user segment is accepted, e.g.
        // chat/user/7/chat/message/add.
        if (topic.matches(Regex("chat/user/.*/chat/message/add"))) {
            // Resetting first means isEndReached can no longer block the reload.
            resetAds()
            loadAds(true)
        }
    }

    override fun onMqttConnected() {}
    override fun onMqttConnectionLost(throwable: Throwable?) {}
    override fun onMqttConnectionFailed(throwable: Throwable?) {}

    override fun onCleared() {
        mqttHelper.removeCallbacks(this)
        super.onCleared()
    }
}
