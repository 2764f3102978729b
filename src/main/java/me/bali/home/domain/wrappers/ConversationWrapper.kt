/*
 * Holds an optional integer code and a single optional conversation, each mutable and null by
 * default.
 */
package me.bali.home.domain.wrappers

import me.bali.home.domain.entities.ConversationEntity

data class ConversationWrapper(
    var code: Int? = null,
    var conversation: ConversationEntity? = null
)
