/*
 * Converts chat message responses into message entities and wraps them together with the response
 * code and the error text.
 */
package me.bali.home.domain.mappers

import me.bali.home.common.constants.MessageTypes
import me.bali.home.common.converters.toMessageStatus
import me.bali.home.data.network.chat.dto.responses.GetChatMessagesResponse
import me.bali.home.data.network.chat.dto.responses.GetNewMessagesResponse
import me.bali.home.data.network.chat.dto.responses.Message
import me.bali.home.domain.entities.MessageEntity
import me.bali.home.domain.wrappers.MessageListWrapper

/**
 * The timestamp is divided by 1000000, so 5000000 becomes 5, and null stays null. A message gets
 * RIGHT_TYPE only when its sender id is present and equals userId, and a null sender falls to
 * LEFT_TYPE.
 */
fun Message.toMessageEntity(userId: Int) = MessageEntity(
    id = id,
    text = text,
    timestamp = timestamp?.div(1000000),
    conversationId = chatId,
    senderId = this.userId,
    status = status?.toMessageStatus(),
    type = if (this.userId != null && this.userId == userId) {
        MessageTypes.RIGHT_TYPE
    } else {
        MessageTypes.LEFT_TYPE
    }
)

/**
 * A null entry becomes an empty MessageEntity instead of being dropped, so the list keeps its
 * length. The overload below does the same but takes its error from message.
 */
fun GetChatMessagesResponse.toMessageListWrapper(userId: Int) =
    MessageListWrapper(
        code = this.code,
        error = this.error,
        messages = this.messages?.map { it?.toMessageEntity(userId) ?: MessageEntity() }
    )

fun GetNewMessagesResponse.toMessageListWrapper(userId: Int) =
    MessageListWrapper(
        code = this.code,
        error = this.message,
        messages = this.messages?.map { it?.toMessageEntity(userId) ?: MessageEntity() }
    )
