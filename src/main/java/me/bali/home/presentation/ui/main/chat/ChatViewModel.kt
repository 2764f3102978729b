/*
 * Backs a chat screen for one conversation whose id comes from the saved-state key
 * "conversationId". On creation it registers itself with MqttHelper, then loads the conversation
 * details and the first page of messages; older pages come through the paginator. Messages that
 * are sent, fetched after an MQTT connection or pushed over MQTT are appended to the same list,
 * which fillWithDates then rebuilds with one date entry per day. The MQTT paths also reset the
 * paging offset to the number of real messages held, so the next page request starts after them.
 */
package me.bali.home.presentation.ui.main.chat

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.Response
import me.bali.home.common.constants.Constants
import me.bali.home.common.constants.MessageStatuses
import me.bali.home.common.constants.MessageTypes
import me.bali.home.common.extensions.formatDate
import me.bali.home.data.network.chat.dto.responses.ConversationStatusResponse
import me.bali.home.data.network.chat.dto.responses.Message
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.helpers.MqttHelper
import me.bali.home.domain.helpers.MqttNotificationCallbacks
import me.bali.home.domain.mappers.toMessageEntity
import me.bali.home.domain.repository.UserDataRepository
import me.bali.home.domain.usecase.interfaces.AdvertisementUseCase
import me.bali.home.domain.usecase.interfaces.ChatUseCase
import me.bali.home.presentation.components.pagination.DefaultPaginator

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val chatUseCase: ChatUseCase,
    private val adsUseCase: AdvertisementUseCase,
    private val userDataRepository: UserDataRepository,
    private val mqttHelper: MqttHelper,
    savedStateHandle: SavedStateHandle
) : ViewModel(), MqttNotificationCallbacks {

    /**
     * After any fillWithDates pass the list is sorted newest first and mixes real messages with
     * DATE_TYPE entries; offset, isLoading, error and isEndReached sit alongside it.
     */
    private val _messageState = MutableStateFlow(PaginatedResponse<MessageEntity>())
    val messageState: StateFlow<PaginatedResponse<MessageEntity>> = _messageState.asStateFlow()

    /**
     * Stays Loading when no id was supplied or when getChat gets a null chat or conversation.
     */
    private val _conversationState = MutableStateFlow<Response<ConversationEntity>>(Response.Loading())
    val conversationState: StateFlow<Response<ConversationEntity>> = _conversationState.asStateFlow()

    /**
     * Only changes once getAds is called, and stays Loading if the use case returns null.
     */
    private val _adsState = MutableStateFlow<Response<AdvertisementEntity>>(Response.Loading())
    val adsState: StateFlow<Response<AdvertisementEntity>> = _adsState.asStateFlow()

    /**
     * Offset-based paging in pages of 30. A page shorter than 30 marks the end, and each
     * successful load advances the offset by 30 (0, 30, 60…). Messages added or marked read later
     * set it to the number of messages held, date entries not counted.
     */
    private val paginator = DefaultPaginator<Int, MessageEntity>(
        initialKey = 0,
        onLoadUpdated = { isLoading ->
            _messageState.update { it.copy(isLoading = isLoading) }
        },
        onRequest = { chatUseCase.getMessages(conversationId ?: -1, _messageState.value.offset, Constants.API_LIST_LIMIT) },
        getNextKey = { _messageState.value.offset + Constants.API_LIST_LIMIT },
        onError = { error ->
            _messageState.update { it.copy(error = error) }
        },
        onSuccess = { data, newOffset ->
            _messageState.update { it.copy(
                error = null,
                data = it.data + data,
                isEndReached = data.size < Constants.API_LIST_LIMIT,
                offset = newOffset
            )}
        }
    )

    /**
     * The paginator, getNewMessages and onMqttConnected send -1 in its place when it is null.
     */
    var conversationId: Int? = null
    /**
     * The device language "ru" is kept, "in" becomes "id", and any other language falls back to
     * "en".
     */
    val lang = if (Locale.current.language == "ru") Locale.current.language else {
        if (Locale.current.language == "in") "id" else "en"
    }

    init {
        // Paired with removeCallbacks in onCleared, so the helper stops calling this instance once
        // it is cleared.
        mqttHelper.addCallbacks(this)
        conversationId = savedStateHandle.get("conversationId")
        // Without an id, neither the conversation nor any messages are requested.
        if (conversationId != null) {
            getChat(conversationId!!)
            getMessages()
        }
    }

    fun getAds(adsId: Int, lang: String) {
        viewModelScope.launch {
            runCatching {
                // Loading is set inside the block, so every call resets the state before the
                // request, and a thrown error ends as Error.
                _adsState.update { Response.Loading() }
                adsUseCase.getAdvertisementDetails(advertisementId = adsId, lang = lang)
            }.onSuccess { ads -> ads?.let { resp ->
                _adsState.update { Response.Success(resp) }
            }}.onFailure { error ->
                _adsState.update { Response.Error(error) }
            }
        }
    }

    fun getMessages() {
        viewModelScope.launch {
            // Each call requests a page at the offset currently held in state. A successful page
            // is appended without date entries and moves the offset forward by API_LIST_LIMIT.
            paginator.loadNext()
        }
    }

    private fun getChat(id: Int) {
        viewModelScope.launch {
            runCatching {
                _conversationState.update { Response.Loading() }
                chatUseCase.getChat(chatId = id)
            }.onSuccess { chat -> chat?.conversation?.let { conv ->
                _conversationState.update { Response.Success(data = conv) }
            }}.onFailure { error ->
                _conversationState.update { Response.Error(error) }
            }
        }
    }

    fun sendMessage(messageEntity: MessageEntity) {
        viewModelScope.launch {
            runCatching {
                messageEntity.run {
                    // Sends only when conversationId and text are both present; otherwise the
                    // block does nothing, yet onSuccess still appends the message locally.
                    if (conversationId != null && text != null) {
                        chatUseCase.sendMessages(conversationId!!, text!!)
                    }
                }
            }.onSuccess {
                _messageState.update {
                    // The sent message is added locally and the whole list is re-dated and
                    // re-sorted; unlike the MQTT paths, the offset is left unchanged.
                    val newList = it.data.map { msg -> msg.copy() } + messageEntity
                    it.copy(data = fillWithDates(newList))
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                _messageState.value = _messageState.value.copy(
                    isLoading = false,
                    error = error
                )
            }
        }
    }

    private fun markMessagesAsRead(conversationId: Int) {
        viewModelScope.launch {
            runCatching {
                // The result is not used, and failures other than cancellation are dropped.
                chatUseCase.markChatAsRead(conversationId)
            }.onFailure { error ->
                if (error is CancellationException) throw error
            }
        }
    }

    private fun getNewMessages(messageId: Int) {
        viewModelScope.launch {
            runCatching {
                chatUseCase.getNewMessages(messageId, conversationId ?: -1)
            }.onSuccess { wrapper ->
                wrapper.messages?.let { newMessages ->
                    _messageState.update {
                        val newList = it.data.map { msg -> msg.copy() } + newMessages
                        // With 30 messages and their date entries already held, plus 2 new
                        // messages, the recount gives 32, so the next page is requested from
                        // offset 32.
                        it.copy(data = fillWithDates(newList), offset = newList.count { msg -> msg.type != MessageTypes.DATE_TYPE })
                    }
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
            }
        }
    }

    override fun onMqttConnected() {
        // Uses the newest entry by timestamp. An empty list, or a newest entry without an id,
        // means nothing is fetched or marked read.
        _messageState.value.data.sortedByDescending { it.timestamp }.firstOrNull()?.let { msg ->
            msg.id?.let { messageId ->
                getNewMessages(messageId)
                markMessagesAsRead(conversationId ?: -1)
            }
        }
    }
    /**
     * Loss and failure leave every state untouched.
     */
    override fun onMqttConnectionLost(cause: Throwable?) {}
    override fun onMqttConnectionFailed(exception: Throwable?) {}

    override fun onMqttMessageArrived(topic: String, bytesMessage: ByteArray) {
        viewModelScope.launch {
            runCatching {
                // dispatch by topic
                if (topic.matches(Regex("chat/user/.*/chat/message/add"))) {
                    onNewMessageReceived(bytesMessage)
                } else if (topic.matches(Regex("chat/user/.*/chat/viewed"))) {
                    onNewMessageStatusReceived(bytesMessage)
                }
            }
        }
    }

    private suspend fun onNewMessageReceived(message: ByteArray) {
        // The payload is decoded as UTF-8 JSON.
        val newMessage = Gson().fromJson(message.decodeToString(), Message::class.java)
        val userId = userDataRepository.getUserId()
        // Skips messages for other conversations and those carrying the current user's id. A null
        // user id also adds nothing.
        if (newMessage.chatId == conversationId && newMessage.userId != userId) {
            userId?.let { id ->
                _messageState.update {
                    // The pushed message is appended, re-dated, and then the conversation is
                    // marked read, because it arrived while the chat is open.
                    val newList = it.data.map { data -> data.copy() } + newMessage.toMessageEntity(id)
                    it.copy(data = fillWithDates(newList), offset = newList.count { data -> data.type != MessageTypes.DATE_TYPE })
                }
                conversationId?.let { markMessagesAsRead(it) }
            }
        }
    }

    private fun onNewMessageStatusReceived(message: ByteArray) {
        val messageStatus = Gson().fromJson(message.decodeToString(), ConversationStatusResponse::class.java)
        if (conversationId != null && messageStatus.chatId == conversationId) {
            _messageState.update {
                // Every entry, date entries included, becomes READ; the list is not re-dated or
                // re-sorted here.
                val newList = it.data.map { msg -> msg.copy(status = MessageStatuses.READ) }
                it.copy(data = newList, offset = newList.count { msg -> msg.type != MessageTypes.DATE_TYPE })
            }
        }
    }

    /**
     * Example: messages at 10:00 and 15:00 on day A and at 09:00 on day B get date entries one
     * millisecond earlier each. Day A keeps only its 09:59:59.999 entry, and the descending result
     * is B 09:00, B date, A 15:00, A 10:00, A date. A null list yields an empty result.
     */
    private fun fillWithDates(list: List<MessageEntity>?): List<MessageEntity> {
        // one date entry per message, placed just before it
        // add today's date entry if the first message is from today but the first date entry is not
        val dates = list?.map { MessageEntity(
            timestamp = it.timestamp?.minus(1),
            type = MessageTypes.DATE_TYPE
        )}.orEmpty().toMutableList()
        // Every element of dates is a date entry, so this compares the day of the first one with
        // today's DAY_MONTH_YEAR text.
        val isNewDate = dates.firstOrNull { it.type == MessageTypes.DATE_TYPE }?.getTimeDMY() !=
                Date(System.currentTimeMillis()).formatDate(Constants.DAY_MONTH_YEAR)
        if (isNewDate && list?.firstOrNull()?.getTimeDMY() == Date(System.currentTimeMillis()).formatDate(Constants.DAY_MONTH_YEAR)) {
            dates.add(
                0, MessageEntity(
                    timestamp = System.currentTimeMillis(),
                    type = MessageTypes.DATE_TYPE
                )
            )
        }
        // keep one date entry per day
        val finalList = dates.sortedBy { it.timestamp }.distinctBy { it.getTimeDMonthY() }
        // Date entries already in the input are filtered out here; their regenerated copies were
        // removed by distinctBy, so dates never pile up across calls.
        return (list?.filter { it.type != MessageTypes.DATE_TYPE }.orEmpty() + finalList)
            .sortedByDescending { it.timestamp }
    }

    override fun onCleared() {
        // Unregisters before the superclass cleanup, so no further MQTT callback can launch work
        // on this instance.
        mqttHelper.removeCallbacks(this)
        super.onCleared()
    }
}
