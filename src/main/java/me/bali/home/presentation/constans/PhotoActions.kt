/*
 * Pairs each photo action with its string resource label.
 */
package me.bali.home.presentation.constans

import me.bali.home.R

enum class PhotoActions(
    var textResource: Int
) {
    SET_AS_MAIN(
        R.string.set_as_main
    ),
    /**
     * Reuses the same label resource as AdsActionsEnum.DELETE.
     */
    Delete(
        R.string.delete
    )
}
