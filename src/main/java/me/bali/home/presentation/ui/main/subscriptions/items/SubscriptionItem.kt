/*
 * Renders one row of a subscription list: a notification icon, a clickable title and price block,
 * an on/off switch and a divider below. The switch keeps its own local state, seeded from the
 * entity's status. Toggling it reports the new value and the id through onStatusChanged, then
 * updates that state, so the icon and its tint follow at once. Title and price strings come from
 * two composable helpers that read string resources, so they can only be called during
 * composition.
 */
package me.bali.home.presentation.ui.main.subscriptions.items

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.domain.mappers.getObjectTitleResByInt
import me.bali.home.domain.mappers.getTitleRes
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.SubscriptionStatus
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.medium12GrayAE

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SubscriptionItem(
    modifier: Modifier,
    entity: SubscriptionEntity,
    onStatusChanged: (Boolean, Int) -> Unit,
    onItemClicked: (SubscriptionEntity) -> Unit,
    onItemLongClicked: (SubscriptionEntity) -> Unit,
) {

    // remember has no key, so entity.status is read only on first composition; a later entity with
    // another status at this position does not reset the switch.
    val switchState = remember { mutableStateOf(entity.status == SubscriptionStatus.ENABLED) }

    Column(modifier) {

        Row(verticalAlignment = Alignment.Top) {

            // Icon and tint both read switchState rather than entity.status, so they change on the
            // same recomposition as the switch.
            val notificationIcon = if (switchState.value) painterResource(R.drawable.ic_notification_enabled) else painterResource(R.drawable.ic_notification_disabled)
            val notificationColor = if (switchState.value) blue4A else grayAE

            Icon(
                notificationIcon, null, modifier = Modifier
                    .padding(top = 4.dp)
                    .size(16.dp), tint = notificationColor
            )

            // Click and long click cover only this text column, not the icon or the switch;
            // weight(1f) gives it the remaining width, which keeps the switch at the end of the
            // row.
            Column(
                Modifier
                    .combinedClickable(
                        onClick = { onItemClicked.invoke(entity) },
                        onLongClick = { onItemLongClicked.invoke(entity) }
                    )
                    .weight(1f)
                    .padding(horizontal = 10.dp)
            ) {

                val title = getTitleText(entity)
                Text(
                    text = title,
                    style = bold15Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                Spacer(Modifier.height(10.dp))

                val price = getPriceText(entity)
                Text(
                    text = price,
                    style = medium12GrayAE,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // The callback runs before the local state changes, so the caller receives the new
            // checked value while this row still shows the old one.
            Switch(
                checked = switchState.value, onCheckedChange = {
                    // -1 is passed when the subscription has no id
                    onStatusChanged(it, entity.id ?: -1)
                    switchState.value = it
                }, modifier = Modifier, colors = SwitchDefaults.colors(
                    checkedThumbColor = white,
                    checkedTrackColor = blue4A,
                    checkedBorderColor = Color.Transparent,
                    uncheckedThumbColor = white,
                    uncheckedTrackColor = grayF0,
                    uncheckedBorderColor = Color.Transparent,
                )
            )
        }
        Divider(Modifier.fillMaxWidth().padding(top = 20.dp), thickness = 0.5.dp, color = grayAE)
    }
}

@Composable
fun getTitleText(entity: SubscriptionEntity): String {
    // A type-specific title resource is looked up only when both type and its key are present;
    // otherwise category falls back to advType below.
    val objectType = entity.type?.key?.let { it.getObjectTitleResByInt() }
    // Region is blank whenever locationId is null, even if a title is set.
    val region = if (entity.location?.locationId == null) "" else "${entity.location?.title}"
    val rentTitle = entity.rentType?.let { it.getTitleRes() }

    // Deal type is shown only for TRANSPORT and REALTIES ads; for RENT the rent-type title is
    // appended after a space, or nothing if rentType is absent.
    val dealType = if (entity.advType == AdsTypes.TRANSPORT || entity.advType == AdsTypes.REALTIES) when (entity.dealType) {
        DealType.RENT -> stringResource(R.string.rent) + " ${if (rentTitle == null) "" else stringResource(rentTitle)}"
        DealType.SELL -> stringResource(R.string.sell)
        else -> ""
    }else ""

    val category = if (objectType == null) entity.advType?.let { it.getTitleRes() }
        ?.let { stringResource(it) } else stringResource(objectType)

    // With category "A", region "B" and deal "C" the result is "A B / C"; with a blank deal it is
    // "A B " with a trailing space.
    return "$category $region ${if (dealType.isNotBlank()) "/ $dealType" else ""}"
}

@Composable
fun getPriceText(entity: SubscriptionEntity): String {
    // A zero price means that bound is not set, so its part is left out.
    val from =
        if (entity.minPrice != 0L) "${stringResource(R.string.from)} ${entity.minPrice} Rp" else ""
    val to =
        if (entity.maxPrice != 0L) "${stringResource(R.string.to)} ${entity.maxPrice} Rp" else ""

    val divider = if (from.isNotBlank() && to.isNotBlank()) "/" else ""

    // minPrice 100 and maxPrice 0 give "<from> 100 Rp"; 100 and 500 give "<from> 100 Rp / <to> 500
    // Rp"; both zero give the all-prices string.
    return if (from.isBlank() && to.isBlank()) stringResource(R.string.all_prices) else "$from${if (divider.isNotBlank()) " $divider " else ""}$to"
}

@Preview
@Composable
fun SubscriptionItemPreview() {
    // Preview uses a default-constructed entity and no-op callbacks, so it shows the disabled icon
    // and switch state unless the defaults set status to ENABLED.
    SubscriptionItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp, vertical = 15.dp),
        entity = SubscriptionEntity(),
        onStatusChanged = { _, _ -> },
        onItemClicked = {},
        onItemLongClicked = {},
    )
}
