/*
 * Models one chat thread whose displayed date is the last message's day-month-year, falling back
 * to the thread's creation time.
 */
package me.bali.home.domain.entities

import java.util.Date

import me.bali.home.common.constants.Constants
import me.bali.home.common.extensions.formatDate

data class ConversationEntity(
    var id: Int? = null,
    var name: String? = null,
    var lastMessage: MessageEntity? = null,
    var photo: PhotoEntity? = null,
    var unreadCount: Int? = null,
    var createdAt: Long? = null,
    var adsId: Int? = null,
    var users: List<UserEntity>? = null,
    val isActive: Boolean = false
) {
    /**
     * createdAt is read as epoch milliseconds; when it is also null, 0 formats as the epoch day.
     */
    fun getLastMessageDate() =
        if (lastMessage?.timestamp != null) {
            lastMessage?.getTimeDMY()
        } else Date(createdAt ?: 0L).formatDate(Constants.DAY_MONTH_YEAR)
}
