package me.bali.home.domain.helpers

import javax.inject.Inject
import javax.inject.Singleton

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * The number of unread chat messages shown as the messages tab badge. A single shared instance:
 * whoever learns a new count (the chat server's unread call, an MQTT message) sets it here, and
 * every screen that shows the badge reads unreadCount, which Compose observes.
 */
@Singleton
class UnreadCounterHelper @Inject constructor() {

    private val _unreadCount: MutableState<Int> = mutableStateOf(0)
    val unreadCount: State<Int> = _unreadCount

    fun setUnread(count: Int) {
        _unreadCount.value = count
    }

    /**
     * Back to 0, e.g. on logout.
     */
    fun clearUnread() {
        _unreadCount.value = 0
    }
}
