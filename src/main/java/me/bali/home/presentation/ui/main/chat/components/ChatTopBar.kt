package me.bali.home.presentation.ui.main.chat.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import me.bali.home.R
import me.bali.home.common.tests.fakeAdvertisement
import me.bali.home.common.tests.fakeConversation
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.ConversationEntity
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold12Black
import me.bali.home.presentation.theme.medium14GrayAE
import me.bali.home.presentation.theme.regular12Black
import me.bali.home.presentation.theme.white

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatTopBar(
    modifier: Modifier,
    conversationEntity: ConversationEntity,
    onBackButtonClicked: () -> Unit,
    onRealtyClicked: () -> Unit,
    options: List<String>,
    expanded: MutableState<Boolean>,
    onDeleteChatClicked: () -> Unit,
    onAdvertisementClicked: () -> Unit,
    entity: AdvertisementEntity?
) {
    // The other participant of the conversation
    val user = conversationEntity.users?.firstOrNull { it.isMe == false }
    Column(modifier) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = white)
        ) {
            // Resolved here, in composable scope, because the item onClick lambda below is not
            // composable and cannot call stringResource.
            val deleteChatText = stringResource(id = R.string.delete_chat)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Weighted so that a long participant name takes the leftover width and ellipsizes
                // instead of pushing the more button off screen.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedCard(
                        onClick = onBackButtonClicked,
                        modifier = Modifier
                            .padding(start = 25.dp)
                            .size(26.dp),
                        colors = CardDefaults.outlinedCardColors(containerColor = white),
                        border = BorderStroke(0.dp, Color.Transparent),
                        elevation = CardDefaults.outlinedCardElevation(defaultElevation = 10.dp),
                        shape = RoundedCornerShape(90.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.leftside_arrow),
                            contentDescription = "back_btn",
                            modifier = Modifier.padding(start = 10.dp),
                            contentScale = ContentScale.Inside
                        )
                    }
                    Card(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .size(36.dp),
                        shape = RoundedCornerShape(90.dp),
                        colors = CardDefaults.cardColors(containerColor = blue2B)
                    ) {
                        // Builds up to two initials from the first character of each
                        // space-separated word, e.g. "Anna Maria Lee" gives "AM" and "Anna" gives
                        // "A". A blank name, or a doubled space, yields a space for that word, so
                        // an empty name shows " ".
                        Text(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            text = (user?.name ?: "").split(" ").map { it.firstOrNull() ?: ' ' }.take(2)
                                .toCharArray().concatToString(),
                            color = white
                        )
                    }
                    // Weighted within the left row so the single line ends in an ellipsis rather
                    // than overflowing.
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .weight(1f),
                        text = user?.name ?: "",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = bold12Black
                    )
                }
                // The menu's open state is owned by the caller through expanded, so the caller can
                // also open or close it from outside this bar.
                OutlinedCard(
                    onClick = { expanded.value = !expanded.value },
                    modifier = Modifier
                        .padding(end = 25.dp)
                        .size(26.dp),
                    colors = CardDefaults.outlinedCardColors(containerColor = white),
                    border = BorderStroke(0.dp, Color.Transparent),
                    elevation = CardDefaults.outlinedCardElevation(defaultElevation = 10.dp),
                    shape = RoundedCornerShape(90.dp),
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_options),
                        contentDescription = "back_btn",
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Inside
                    )

                    // Declared inside the more button so the menu is anchored to it. Dismissal and
                    // any item click both reset expanded to false.
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false }
                    ) {
                        options.forEach { option ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = option,
                                        style = regular12Black
                                    )
                                },
                                onClick = {
                                    if (option == deleteChatText) onDeleteChatClicked() else onAdvertisementClicked()
                                    expanded.value = false
                                })
                        }
                    }
                }
            }
        }

        // The whole realty row is the click target for onRealtyClicked, not just the image or the
        // arrow.
        OutlinedCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(white),
            shape = RoundedCornerShape(0.dp),
            border = BorderStroke(0.dp, Color.Transparent),
            onClick = onRealtyClicked
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, top = 12.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    Card(
                        modifier = Modifier
                            .size(width = 47.dp, height = 38.dp),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        // The placeholder and error painters are the same drawable, so a cover
                        // that is still loading or fails to load shows the same default icon.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current).data(conversationEntity.photo?.getPhotoUrl360())
                                .build(),
                            contentDescription = "image",
                            error = painterResource(R.drawable.default_image_icon),
                            placeholder = painterResource(R.drawable.default_image_icon),
                            contentScale = ContentScale.Crop
                        )
                    }
                    Column(
                        modifier = Modifier
                            .padding(start = 17.dp)
                            .weight(1f)
                    ) {
                        Text(
                            text = conversationEntity.name ?: "",
                            maxLines = 1,
                            style = bold12Black,
                            overflow = TextOverflow.Ellipsis
                        )
                        // Empty when no advertisement entity is given, leaving the second line
                        // blank.
                        Text(
                            text = entity?.getPriceWithType(LocalContext.current) ?: "",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = medium14GrayAE
                        )
                    }
                }
                // The arrow appears only for active conversations. The surrounding card still
                // calls onRealtyClicked whether or not it is shown.
                if (conversationEntity.isActive) {
                    OutlinedCard(
                        modifier = Modifier
                            .padding(end = 25.dp)
                            .size(26.dp),
                        colors = CardDefaults.outlinedCardColors(containerColor = white),
                        border = BorderStroke(0.dp, Color.Transparent),
                        elevation = CardDefaults.outlinedCardElevation(defaultElevation = 10.dp),
                        shape = RoundedCornerShape(90.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.right_side_arrow),
                            contentDescription = "back_btn",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            contentScale = ContentScale.Inside
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun ChatTopBarPreview() {
    // Options are empty here, so opening the menu in the preview shows no items.
    ChatTopBar(
        modifier = Modifier.fillMaxWidth(),
        conversationEntity = fakeConversation,
        onBackButtonClicked = {},
        onRealtyClicked = {},
        options = emptyList(),
        expanded = remember { mutableStateOf(false) },
        onDeleteChatClicked = {},
        onAdvertisementClicked = {},
        entity = fakeAdvertisement
    )
}
