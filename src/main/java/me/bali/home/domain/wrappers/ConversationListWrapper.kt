/*
 * Pairs an optional integer code with an optional conversation list; both are mutable and null by
 * default.
 */
package me.bali.home.domain.wrappers

import me.bali.home.domain.entities.ConversationEntity

data class ConversationListWrapper(
    var code: Int? = null,
    var conversations: List<ConversationEntity>? = null
)
