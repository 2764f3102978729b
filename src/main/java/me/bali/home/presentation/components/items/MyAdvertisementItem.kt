/*
 * Draws one of the user's own ads as a card: a cropped first photo beside a column of title,
 * price, a status chip and a view count. Under these sit an optional promote button and, under the
 * card, an optional loader. Each nullable field of the AdvertisementEntity hides its part when
 * null, and each optional callback hides its control when null. The only state is dropdownState,
 * remembered per item. The small round card sets it to open the actions menu, and a pick or a
 * dismissal clears it.
 */
package me.bali.home.presentation.components.items

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import me.bali.home.R
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.constans.AdsActionsEnum
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium12GrayAE
import me.bali.home.presentation.theme.medium12White
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14White
import me.bali.home.presentation.theme.white

/**
 * One of the user's own ads: main photo, title, price, status and views, with the actions menu
 * (edit, delete, archive, publish) and the promote button, which reads "Pay" while the ad waits
 * for payment.
 *
 * Used by the my-ads list, the payment screen and the promote screen. The menu is shown only when
 * onAdsAction is given and the promote button only when onPromoteClick is given, so the payment
 * and promote screens show the ad for display only.
 *
 * @param onAdsAction called with the picked action and the ad's id (-1 when it has none).
 * @param onClick a tap on the card.
 * @param isItemLoading shows a loader in place of the promote button's label.
 * @param onDismiss called when the actions menu closes without a pick.
 * @param isForLoadingItem shows a loader under the card (the list's last item while the next page
 * loads).
 */
@Composable
fun MyAdvertisementItem(
    modifier: Modifier,
    advertisement: AdvertisementEntity,
    onAdsAction: ((AdsActionsEnum, Int) -> Unit)? = null,
    onClick: () -> Unit = {},
    onPromoteClick: (() -> Unit)? = null,
    isItemLoading: Boolean = false,
    onDismiss: () -> Unit = {},
    isForLoadingItem: Boolean = false,
) {
    // True while the actions menu is open; false when the item is first composed.
    val dropdownState = remember { mutableStateOf(false) }
    // The loader for isForLoadingItem sits in this outer column below the card, so it appears
    // outside the card's shadow and padding.
    Column(modifier = modifier) {
        // A zero-width transparent border hides the outline, leaving the elevation shadow as the
        // only edge.
        OutlinedCard(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.outlinedCardColors(containerColor = white),
            elevation = CardDefaults.cardElevation(defaultElevation = 5.dp),
            border = BorderStroke(0.dp, Color.Transparent)
        ) {
            // The photo sits on the start side at a fixed size and the text column fills the rest,
            // both aligned to the top.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A 116 by 84dp slot whose grey background shows while the photo loads or when
                // there is none.
                Card(
                    modifier = Modifier
                        .width(116.dp)
                        .height(84.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = grayF0)
                ) {
                    // With no photos, firstOrNull gives null, so the model is null and nothing is
                    // drawn over the grey card. Crop fills the slot and cuts off the overflow
                    // instead of leaving empty bands.
                    AsyncImage(
                        model = advertisement.photos.firstOrNull()?.getPhotoUrl360(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                // weight(1f) takes all the width left after the 116dp photo; the 10dp start
                // padding separates the two.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Takes the remaining row width, so the 26dp menu button keeps its place
                        // at the end however long the title is. A null title shows as empty, and
                        // text past two lines is cut.
                        Text(
                            text = advertisement.title.orEmpty(),
                            modifier = Modifier.weight(1f),
                            style = bold15Black,
                            maxLines = 2
                        )
                        // The small round card opens the actions menu; picking an action or
                        // dismissing closes it.
                        if (onAdsAction != null) {
                            // A 90dp corner radius on a 26dp card is more than half its size, so
                            // the card is drawn as a circle. A tap only sets dropdownState, and
                            // the menu reads that state to open.
                            OutlinedCard(
                                onClick = { dropdownState.value = true },
                                modifier = Modifier
                                    .padding(start = 5.dp)
                                    .size(26.dp),
                                shape = RoundedCornerShape(90.dp),
                                colors = CardDefaults.outlinedCardColors(containerColor = grayF0),
                                border = BorderStroke(0.dp, Color.Transparent)
                            ) {
                                // The icon's own align(Center) overrides the box's TopStart,
                                // centring the 9dp icon in the circle.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // contentDescription gives screen readers a label for the menu
                                    // button.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_edit_realty),
                                        contentDescription = stringResource(R.string.change),
                                        modifier = Modifier
                                            .align(Alignment.Center)
                                            .size(9.dp),
                                        tint = black,
                                    )
                                }
                                // Declared inside the small card, so the menu anchors to it. On
                                // dismiss the state is cleared before onDismiss runs; a pick goes
                                // through the item's onClick instead, which never calls onDismiss.
                                DropdownMenu(
                                    expanded = dropdownState.value,
                                    onDismissRequest = {
                                        dropdownState.value = false
                                        onDismiss()
                                    },
                                    modifier = Modifier.background(Color.White)
                                ) {
                                    // One entry per action in AdsActionsEnum.actionsList, in its
                                    // order. Inside the enclosing check, onAdsAction is smart-cast
                                    // to non-null. The pick is reported first, and the menu is
                                    // closed after.
                                    AdsActionsEnum.actionsList.forEach { action ->
                                        DropdownMenuItem(
                                            text = {
                                                Text(
                                                    text = stringResource(action.stringResource),
                                                    style = medium14Black
                                                )
                                            },
                                            onClick = {
                                                onAdsAction(action, advertisement.id ?: -1)
                                                dropdownState.value = false
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Formatting is left to getPriceWithType, which gets the composition's current
                    // context.
                    Text(
                        text = advertisement.getPriceWithType(LocalContext.current),
                        modifier = Modifier.padding(top = 5.dp),
                        style = medium14Black
                    )
                    // The status chip and the view count share one row. Each is drawn only when
                    // its field is non-null, so with both null the row is empty and only its 5dp
                    // top padding remains.
                    Row(
                        modifier = Modifier.padding(top = 5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The chip's colour and label both come from the status value itself.
                        advertisement.status?.let { status ->
                            Card(
                                shape = RoundedCornerShape(4.dp),
                                colors = CardDefaults.cardColors(containerColor = status.color)
                            ) {
                                Text(
                                    text = stringResource(status.stringResource),
                                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                    style = medium12White
                                )
                            }
                        }
                        // The raw count is printed, e.g. views = 10 gives "10", followed by the
                        // ic_eye drawable.
                        advertisement.views?.let { views ->
                            Text(
                                text = "$views",
                                modifier = Modifier.padding(start = 8.dp),
                                style = medium12GrayAE
                            )
                            // Color.Unspecified keeps the drawable's own colours instead of
                            // tinting it.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_eye),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 3.dp)
                                    .size(12.dp),
                                tint = Color.Unspecified
                            )
                        }
                    }
                }
            }
            // Inside the outer card, below the photo row, so the button shares the card's
            // background and shadow.
            if (onPromoteClick != null) {
                // Taps while isItemLoading do nothing. The button stays enabled throughout, so it
                // keeps its enabled colours instead of a disabled look.
                OutlinedButton(
                    onClick = { if (!isItemLoading) onPromoteClick() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.outlinedButtonColors(containerColor = blue2B),
                    border = BorderStroke(0.dp, Color.Transparent)
                ) {
                    // White dots, so the loader shows on the blue2B background.
                    if (isItemLoading) {
                        DotLoader(color = white)
                    } else {
                        // Only PAY_REQUIRED shows the pay label. Every other status falls back to
                        // promote.
                        Text(
                            text = stringResource(
                                R.string.pay
                                    .takeIf { advertisement.status == AdvertisementStatuses.PAY_REQUIRED }
                                    ?: R.string.promote
                            ),
                            style = medium14White
                        )
                    }
                }
            }
        }
        // A 10dp gap, then a centred loader; align works here because this is the outer column's
        // scope.
        if (isForLoadingItem) {
            Spacer(modifier = Modifier.height(10.dp))
            DotLoader(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
    }
}

/**
 * A PAY_REQUIRED status with both callbacks set, so the preview shows the menu button, the status
 * chip, the views and the button with the pay label.
 */
@Preview(showBackground = true)
@Composable
fun MyAdvertisementItemPreview() {
    MyAdvertisementItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        advertisement = AdvertisementEntity(
            id = 1,
            title = "Villa",
            price = 1000,
            currency = "USD",
            status = AdvertisementStatuses.PAY_REQUIRED,
            views = 10
        ),
        onAdsAction = PreviewItemActionHandler,
        onClick = PreviewItemClickHandler,
        onPromoteClick = PreviewPromoteClickHandler,
    )
}
