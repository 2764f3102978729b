/*
 * Read-only holder of an optional code, error text and message list, all null unless given.
 */
package me.bali.home.domain.wrappers

import me.bali.home.domain.entities.MessageEntity

data class MessageListWrapper(
    val code: Int? = null,
    val error: String? = null,
    val messages: List<MessageEntity>? = null
)
