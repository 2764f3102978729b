/*
 * Supplies a reusable composable slot that draws the back-arrow drawable tinted white.
 */
package me.bali.home.presentation.ui.main.photo_preview

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import me.bali.home.R
import me.bali.home.presentation.theme.white

/**
 * A null content description marks the icon as decorative for accessibility services.
 */
internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = null,
        tint = white
    )
}
