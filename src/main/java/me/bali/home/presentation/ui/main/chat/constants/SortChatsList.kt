/*
 * Returns all four sort options in enum declaration order, as a new list each call.
 */
package me.bali.home.presentation.ui.main.chat.constants

class SortChatsList {
    fun getSortButtonsList(): List<SortChatsEnum> {
        return listOf(
            SortChatsEnum.MESSAGES,
            SortChatsEnum.UNREAD,
            SortChatsEnum.BLOCKED,
            SortChatsEnum.ARCHIVE
        )
    }
}
