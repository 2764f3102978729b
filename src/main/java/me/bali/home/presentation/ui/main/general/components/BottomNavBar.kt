package me.bali.home.presentation.ui.main.general.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.gray91
import me.bali.home.presentation.theme.medium10White
import me.bali.home.presentation.theme.redFF
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.ui.main.general.constants.BottomNavButtons

/**
 * The tab bar of the general screen: one icon per BottomNavButtons entry, the selected one in
 * blue. The messages tab carries the unread count as a badge while it is above zero.
 */
@Composable
fun BottomNavBar(
    modifier: Modifier,
    selectedState: BottomNavButtons,
    onClick: (BottomNavButtons) -> Unit,
    unreadCount: Int = 0,
) {
    Surface(modifier = modifier, color = white, shadowElevation = 8.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BottomNavButtons.entries.forEach { button ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    IconButton(onClick = { onClick(button) }) {
                        val tint = if (button == selectedState) blue4A else gray91
                        if (button == BottomNavButtons.MESSAGES && unreadCount > 0) {
                            BadgedBox(badge = {
                                Badge(containerColor = redFF) {
                                    Text(text = unreadCount.toString(), style = medium10White)
                                }
                            }) {
                                Icon(
                                    painter = painterResource(button.iconRes),
                                    contentDescription = stringResource(button.titleRes),
                                    tint = tint
                                )
                            }
                        } else {
                            Icon(
                                painter = painterResource(button.iconRes),
                                contentDescription = stringResource(button.titleRes),
                                tint = tint
                            )
                        }
                    }
                }
            }
        }
    }
}
