/*
 * Builds one conversations-list row purely from a ConversationEntity. Taps are reported only
 * through the two callbacks, so the row keeps no state of its own and changes nothing itself. A
 * preview at the end renders it with fakeConversation.
 */
package me.bali.home.presentation.ui.main.messages.components.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import me.bali.home.R
import me.bali.home.common.tests.fakeConversation
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.bold10White
import me.bali.home.presentation.theme.bold12Black
import me.bali.home.presentation.theme.gray91
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium10Gray91
import me.bali.home.presentation.theme.medium12Gray91
import me.bali.home.presentation.theme.redFF
import me.bali.home.presentation.theme.regular12Black

/**
 * One row of the conversations list: the ad's cover, its title, the other user, the last message
 * and its date, the unread count, a "deleted" badge for inactive chats and the delete button. The
 * divider under the row is left out for the last one (isLast).
 */
@Composable
fun ConversationItem(
    modifier: Modifier,
    conversation: ConversationEntity,
    onConversationClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
    isLast: Boolean
) {
    // The other participant of the conversation
    val user = conversation.users?.firstOrNull { it.isMe == false }
    Column {
        // clickable comes before the caller's modifier, so the whole padded row, image included,
        // reacts to taps. The delete button handles its own clicks.
        Row(
            modifier = Modifier
                .clickable { onConversationClicked() }
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Card(
                modifier = Modifier.size(width = 56.dp, height = 46.dp),
                shape = RoundedCornerShape(4.dp)
            ) {
                // The 360 photo URL is loaded. While it loads, and when the photo is null or the
                // load fails, the default image shows, cropped to fill the 56 by 46 dp card.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(conversation.photo?.getPhotoUrl360())
                        .build(),
                    contentDescription = "image",
                    error = painterResource(R.drawable.default_image_icon),
                    placeholder = painterResource(R.drawable.default_image_icon),
                    contentScale = ContentScale.Crop
                )
            }
            // weight(1f) gives the text column all the width the image and the delete button
            // leave, so long texts ellipsize instead of pushing the button off the row.
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The ad name takes the free width so the date beside it is never squeezed
                    // out. A null name or date shows as empty text.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = conversation.name ?: "",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = bold12Black
                    )
                    Text(
                        modifier = Modifier.padding(start = 6.dp),
                        text = conversation.getLastMessageDate() ?: "",
                        style = medium10Gray91
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                // The user shown is the first one whose isMe is exactly false; a null flag does
                // not count. With no such user the line is blank.
                Text(
                    text = user?.name ?: "",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = medium12Gray91
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The last message ellipsizes to one line, and the deleted badge and then the
                // unread count sit to its right.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = conversation.lastMessage?.text ?: "",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = regular12Black
                    )
                    // A chat with isActive false gets the shared deletedChatBadge content on a red
                    // card.
                    if (!conversation.isActive) {
                        Card(
                            modifier = Modifier.padding(start = 6.dp),
                            shape = RoundedCornerShape(4.dp),
                            colors = CardDefaults.cardColors(containerColor = redFF),
                            content = deletedChatBadge
                        )
                    }
                    // The count shows only when there is something unread.
                    if ((conversation.unreadCount ?: 0) > 0) {
                        // A 90 dp corner radius is more than half the badge height, so Compose
                        // clamps it and the count sits in a pill or circle.
                        Card(
                            modifier = Modifier.padding(start = 6.dp),
                            shape = RoundedCornerShape(90.dp),
                            colors = CardDefaults.cardColors(containerColor = blue4A)
                        ) {
                            // Inside this branch unreadCount is above 0, so it prints as a number
                            // such as "3", never "null".
                            Text(
                                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                text = conversation.unreadCount.toString(),
                                style = bold10White
                            )
                        }
                    }
                }
            }
            // Delete is only reported to the caller; the row stays until the list it comes from
            // changes.
            IconButton(onClick = onDeleteClicked) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    tint = gray91
                )
            }
        }
        // The divider sits in the outer Column, outside the caller's modifier, so it spans the
        // full width without the row's padding.
        if (!isLast) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = grayF0
            )
        }
    }
}

/**
 * Renders a row with isLast false, so the divider is visible, padded 13 dp.
 */
@Preview
@Composable
fun ConversationItemPreview() {
    ConversationItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(13.dp),
        conversation = fakeConversation,
        onConversationClicked = {},
        onDeleteClicked = {},
        isLast = false
    )
}
