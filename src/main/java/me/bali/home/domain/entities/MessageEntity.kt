/*
 * Mutable message record whose three getters pass the nullable timestamp, read as epoch
 * milliseconds by java.util.Date, to formatDate with different Constants patterns.
 */
package me.bali.home.domain.entities

import java.util.Date

import me.bali.home.common.constants.Constants
import me.bali.home.common.constants.MessageStatuses
import me.bali.home.common.constants.MessageTypes
import me.bali.home.common.extensions.formatDate

/**
 * Fields are var and nullable, so an instance can be filled in step by step; equality and hashCode
 * follow the current field values.
 */
data class MessageEntity(
    var id: Int? = null,
    var conversationId: Int? = null,
    var text: String? = null,
    var timestamp: Long? = null,
    var senderId: Int? = null,
    var status: MessageStatuses? = null,
    var type: MessageTypes? = null
) {
    // A missing timestamp is formatted as the epoch
    fun getTimeHhMm() : String {
        return formatDate(
            Date(timestamp ?: 0L),
            Constants.HOUR_MIN,
        )
    }

    fun getTimeDMonthY() : String {
        return formatDate(
            Date(timestamp ?: 0L),
            Constants.DATE_MESSAGE_TIME_FORMAT,
        )
    }

    fun getTimeDMY() : String {
        return formatDate(
            Date(timestamp ?: 0L),
            Constants.DAY_MONTH_YEAR,
        )
    }
}
