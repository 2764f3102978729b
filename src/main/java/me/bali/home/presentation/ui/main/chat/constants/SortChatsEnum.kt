/*
 * Chat sort options, each carrying the string resource used for its title.
 */
package me.bali.home.presentation.ui.main.chat.constants

import me.bali.home.R

enum class SortChatsEnum(var titleResource: Int) {
    MESSAGES(R.string.messages),
    UNREAD(R.string.unread),
    BLOCKED(R.string.blocked),
    ARCHIVE(R.string.archive)
}
