/*
 * Pairs each ad action with the string resource used as its label, and exposes a fixed list of the
 * actions in declaration order.
 */
package me.bali.home.presentation.constans

import me.bali.home.R

enum class AdsActionsEnum(
    val stringResource: Int
) {
    EDIT(
        R.string.change
    ),
    DELETE(
        R.string.delete
    ),
    ARCHIVE(
        R.string.archive
    ),
    PUBLISH(
        R.string.publish
    );

    companion object {
        /**
         * Builds a new list on every read, holding all four actions in the same order as they are
         * declared.
         */
        val actionsList: List<AdsActionsEnum>
            get() = listOf(
                EDIT,
                DELETE,
                ARCHIVE,
                PUBLISH
            )
    }
}
