/*
 * Turns chat responses into conversation entities, either for a whole list or for a single chat.
 * The current user's id is passed down so that each last message can be marked as sent by that
 * user or by someone else. Each wrapper keeps the response code, and a missing chat or chat list
 * stays null rather than becoming empty.
 */
package me.bali.home.domain.mappers

import me.bali.home.data.network.chat.dto.responses.Chat
import me.bali.home.data.network.chat.dto.responses.ChatUser
import me.bali.home.data.network.chat.dto.responses.GetChatsResponse
import me.bali.home.data.network.chat.dto.responses.GetSingleChatResponse
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.entities.UserEntity
import me.bali.home.domain.wrappers.ConversationListWrapper
import me.bali.home.domain.wrappers.ConversationWrapper

fun GetChatsResponse.toConversationListWrapper(userId: Int) =
    ConversationListWrapper(code, chats?.map { it.toConversationEntity(userId)})

fun GetSingleChatResponse.toConversationWrapper(userId: Int) =
    ConversationWrapper(code, chat?.toConversationEntity(userId))

/**
 * isActive is true only for status 1. The avatar is wrapped in a PhotoEntity even when it is null
 * or empty.
 */
fun Chat.toConversationEntity(userId: Int) = ConversationEntity(
    id = id,
    name = title,
    lastMessage = lastMessage?.toMessageEntity(userId),
    photo = PhotoEntity(avatar),
    unreadCount = unreadCount,
    adsId = realtyId,
    users =  users?.map { it.toUserEntity() },
    isActive = status == 1
)

/**
 * The avatar becomes a PhotoEntity only when it is non-empty, and otherwise it is null. The fourth
 * argument is passed by position as 0L.
 */
fun ChatUser.toUserEntity() = UserEntity(
    id = this.userId,
    name = this.name,
    avatar = if (!avatar.isNullOrEmpty()) PhotoEntity(avatar) else null,
    0L,
    isMe = isMe
)
