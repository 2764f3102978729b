/*
 * Reusable Compose buttons and selectors for the home, ad-creation and profile screens, drawn in
 * the theme's fixed colors and text styles. Most composables are stateless and report taps through
 * callbacks. RenewSection and the rent, deal, bedroom and property-type selectors instead take a
 * caller-owned MutableState, write the user's choice into it, and redraw from its value on the
 * next recomposition. The caller has to remember that state, as ButtonsPreview does, so the choice
 * survives recomposition.
 */
package me.bali.home.presentation.components.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blackA1
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.green66
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14WithoutColor
import me.bali.home.presentation.theme.regular13Black

/**
 * Draws a row of up to two filled buttons that share styling. Each button is configured by its own
 * text resource, colors, optional icon and visibility flag. The caller's modifier sizes the row,
 * and each button only weights itself inside it.
 */
@Composable
fun AdvertisementButtons(
    modifier: Modifier,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
    firstButtonTextRes: Int,
    secondButtonTextRes: Int,
    firstButtonTextColor: Color,
    secondButtonTextColor: Color,
    firstButtonColor: Color,
    secondButtonColor: Color,
    firstButtonIconRes: Int? = null,
    secondButtonIconRes: Int? = null,
    firstButtonIconTint: Color = white,
    secondButtonIconTint: Color = white,
    isFirstButtonVisible: Boolean = true,
    isSecondButtonVisible: Boolean = true,
    cornerRadius: Dp = 8.dp
) {
    // SpaceBetween only has an effect when the buttons leave free space. While both buttons carry
    // weight(1f), they take the whole row between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // If only one flag is true, that button is the row's only weighted child and fills the
        // full width. If both are false, the row is empty.
        if (isFirstButtonVisible) {
            // weight(1f) comes before padding, so the 5.dp sits inside each half. In a 300dp row,
            // each button gets a 150dp slot and draws 145dp wide, which leaves a 10dp gap in the
            // middle.
            OutlinedButton(
                onClick = {
                    onFirstButtonClick()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 5.dp),
                shape = RoundedCornerShape(cornerRadius),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = firstButtonColor
                ),
                border = BorderStroke(0.dp, Color.Transparent)
            ) {
                // The icon is drawn only when a resource id is given, with 10dp between it and the
                // label. contentDescription is null, so the label text is what accessibility
                // reads.
                firstButtonIconRes?.let { iconRes ->
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 10.dp),
                        tint = firstButtonIconTint
                    )
                }
                Text(
                    text = stringResource(firstButtonTextRes),
                    color = firstButtonTextColor,
                    style = medium14WithoutColor
                )
            }
        }
        // Mirrors the first button, but its 5.dp padding is on the start side. That way the two
        // paddings meet at the centre of the row.
        if (isSecondButtonVisible) {
            OutlinedButton(
                onClick = {
                    onSecondButtonClick()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp),
                shape = RoundedCornerShape(cornerRadius),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = secondButtonColor
                ),
                border = BorderStroke(0.dp, Color.Transparent)
            ) {
                secondButtonIconRes?.let { iconRes ->
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 10.dp),
                        tint = secondButtonIconTint
                    )
                }
                Text(
                    text = stringResource(secondButtonTextRes),
                    color = secondButtonTextColor,
                    style = medium14WithoutColor
                )
            }
        }
    }
}

/**
 * Draws a raised blue card showing the add-ads label and a plus-style icon. The whole card is the
 * tap target.
 */
@Composable
fun AddAdsButton(
    modifier: Modifier, onAddRealtyButtonClicked: () -> Unit
){
    // clickable is chained after the caller's modifier. Any size or padding the caller set
    // therefore applies before the click area is measured.
    Card(
        modifier = modifier.clickable { onAddRealtyButtonClicked() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = blue4A
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 10.dp
        ),
        content = {
            Row(
                modifier = Modifier
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights 1.5 and 0.5 split the space 3:1. In a 220dp card, the 10dp padding on
                // each side leaves 200dp: 150dp for the text and 50dp for the icon.
                Text(
                    text = stringResource(R.string.add_ads),
                    modifier = Modifier.weight(1.5f),
                    style = medium14WithoutColor
                )
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = null,
                    tint = white,
                    modifier = Modifier.weight(0.5f)
                )
            }
        }
    )
}

/**
 * Draws a bordered auto-renewal row: a label on the left and a switch on the right.
 */
@Composable
fun RenewSection(
    modifier: Modifier,
    onAutoRenewal: (Boolean) -> Unit,
    switchCheckedState: MutableState<Boolean>,
){
    OutlinedCard(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = white
        ),
        border = BorderStroke(1.dp, grayAE)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                text = stringResource(R.string.renewal),
                modifier = Modifier.padding(start = 12.dp),
                style = regular13Black
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // onCheckedChange first writes the new value into the hoisted state and then
                // notifies onAutoRenewal. The switch redraws from the state, and the callback
                // receives the same value that was stored. If the callback only were called, the
                // switch would not move.
                Switch(
                    checked = switchCheckedState.value,
                    onCheckedChange = {
                        switchCheckedState.value = it
                        onAutoRenewal(it)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = white,
                        checkedTrackColor = green66,
                        checkedBorderColor = Transparent,
                        uncheckedThumbColor = white,
                        uncheckedTrackColor = grayF0,
                        uncheckedBorderColor = Transparent
                    )
                )
                // This gap keeps the switch 12dp from the right border, matching the label's 12dp
                // start padding.
                Spacer(Modifier.width(12.dp))
            }
        }
    }
}

/**
 * Draws a profile menu entry: a leading icon, a bold label, and a forward arrow at the far end,
 * followed by a thin divider.
 */
@Composable
fun ProfileButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    icon: Painter
){
    Column(modifier = modifier) {
        // The square, transparent, borderless card makes the entry look like a plain list row,
        // while still giving the whole row a tap target that calls onClick.
        OutlinedCard(
            onClick = {
                onClick()
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.outlinedCardColors(
                containerColor = Transparent
            ),
            border = BorderStroke(0.dp, Transparent),
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){
                        Icon(
                            painter = icon,
                            contentDescription = null,
                            tint = black
                        )
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = 12.5.dp),
                            style = bold15Black
                        )
                    }
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_forward),
                        contentDescription = null,
                        tint = black
                    )
                }
            }
        )
        // The divider sits outside the card, so the 10dp gap and the line itself are not part of
        // the clickable area.
        Divider(
            modifier = Modifier.padding(top = 10.dp),
            thickness = 1.dp,
            color = grayF0
        )
    }
}

/**
 * Draws a single filled button with a caller-chosen color and text style. onAuthLicked is passed
 * straight through as the click handler.
 */
@Composable
fun ReusableAuthButton(
    onAuthLicked: () -> Unit,
    modifier: Modifier,
    containerColor: Color,
    text: String,
    textStyle: TextStyle
){
    // A zero-width stroke is drawn as a one-pixel hairline. The transparent color is what keeps
    // the outline hidden, here and on the other outlined buttons in this file.
    OutlinedButton(
        onClick = onAuthLicked,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = containerColor),
        border = BorderStroke(0.dp, Transparent)
    ) {
        Text(text = text, style = textStyle)
    }
}

/**
 * Draws the bedroom-count options in a horizontal lazy row, but only when isRealty is true.
 * Otherwise it emits nothing and takes no space.
 */
@Composable
fun BedroomsCountRow(
    modifier: Modifier,
    state: MutableState<BedroomsCount>,
    isRealty: Boolean,
    isCreatingAdd: Boolean = false
){
    when(isRealty){
        true -> {
            // Each item receives the full list, its own index, and the same shared state. Each
            // item can therefore compare its entry against the current selection and write a new
            // one.
            val theListOfBedrooms = BedroomsCount.theListOfBedrooms
            LazyRow(modifier = modifier) {
                // Every item is one toggle (BedroomsCountItemContent).
                items(theListOfBedrooms.size) { index ->
                    BedroomsCountItemContent(theListOfBedrooms, state, isCreatingAdd, index)
                }
            }
        }
        else -> {}
    }
}

/**
 * Draws the property-type options in a horizontal lazy row. The state holds the current choice and
 * is shared by all items.
 */
@Composable
fun PropertyTypeButtonRow(
    modifier: Modifier,
    state: MutableState<PropertyType>,
    isTransport: Boolean
) {
    // The chip set depends on the ad category.
    val list = if (isTransport) {
        // The list is chosen again on every recomposition. If isTransport flips, the row switches
        // to the other set, but the state keeps its old value even if that value is not in the new
        // set.
        PropertyTypeButtonsEnum.getTransportTypes()
    } else {
        PropertyTypeButtonsEnum.getAdvertisementTypes()
    }
    LazyRow(modifier = modifier) {
        items(list.size) { index ->
            PropertyTypeItemContent(list, state, index)
        }
    }
}

/**
 * Draws two equal-width buttons, Monthly and Daily, that act as a toggle group over state. At most
 * one of them is highlighted at a time, and NONE means neither is.
 */
@Composable
fun RentTypeButtons(
    modifier: Modifier,
    state: MutableState<RentTypes>
){
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping Monthly while it is selected clears the state to NONE. Tapping it from NONE or
        // DAILY selects MONTHLY. For example, starting at DAILY: a tap here gives MONTHLY, and a
        // second tap gives NONE.
        OutlinedButton(
            onClick = {
                when(state.value){
                    RentTypes.MONTHLY -> state.value = RentTypes.NONE
                    else -> state.value = RentTypes.MONTHLY
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(end = 2.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (state.value == RentTypes.MONTHLY){
                    blue2B
                }else{
                    grayF0
                }
            ),
            border = BorderStroke(0.dp, Transparent)
        ) {
            Text(
                text = stringResource(R.string.monthlt),
                color = if (state.value == RentTypes.MONTHLY){
                    white
                }else{
                    black
                },
                style = medium14Black
            )
        }
        // Same toggle rule for DAILY: a tap on the selected button gives NONE, and a tap from any
        // other value gives DAILY.
        OutlinedButton(
            onClick = {
                when(state.value){
                    RentTypes.DAILY -> state.value = RentTypes.NONE
                    else -> state.value = RentTypes.DAILY
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(end = 2.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (state.value == RentTypes.DAILY){
                    blue2B
                }else{
                    grayF0
                }
            ),
            border = BorderStroke(0.dp, Transparent)
        ) {
            Text(
                text = stringResource(R.string.daily),
                color = if (state.value == RentTypes.DAILY){
                    white
                }else{
                    black
                },
                style = medium14Black
            )
        }
    }
}

/**
 * Draws the Rent and Sell pair with the same toggle rules as RentTypeButtons, over a DealType
 * state. RENT and SELL highlight their own button, and NONE highlights neither.
 */
@Composable
fun DealTypeButtons(
    modifier: Modifier,
    state: MutableState<DealType>
){
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedButton(
            onClick = {
                when(state.value){
                    // When RENT is already chosen, a tap deselects it to NONE. From NONE or SELL,
                    // a tap selects RENT.
                    DealType.RENT -> state.value = DealType.NONE
                    else -> state.value = DealType.RENT
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(end = 2.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (state.value == DealType.RENT){
                    blue2B
                }else{
                    grayF0
                }
            ),
            border = BorderStroke(0.dp, Transparent)
        ) {
            Text(
                text = stringResource(R.string.rent),
                color = if (state.value == DealType.RENT){
                    white
                }else{
                    black
                },
                style = medium14Black
            )
        }
        OutlinedButton(
            onClick = {
                when(state.value){
                    // When SELL is already chosen, a tap deselects it to NONE. From NONE or RENT,
                    // a tap selects SELL.
                    DealType.SELL -> state.value = DealType.NONE
                    else -> state.value = DealType.SELL
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(end = 2.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (state.value == DealType.SELL){
                    blue2B
                }else{
                    grayF0
                }
            ),
            border = BorderStroke(0.dp, Transparent)
        ) {
            Text(
                text = stringResource(R.string.sell),
                color = if (state.value == DealType.SELL){
                    white
                }else{
                    black
                },
                style = medium14Black
            )
        }
    }
}

/**
 * A stateless version of the selector button. The caller decides isSelected and what onClick
 * changes, so several ToggleButtons can form any single- or multi-select group.
 */
@Composable
fun ToggleButton(
    modifier: Modifier,
    isSelected: Boolean,
    onClick: () -> Unit,
    text: String
){
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (isSelected){
                blue2B
            }else{
                grayF0
            }
        ),
        border = BorderStroke(0.dp, Transparent)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = if (isSelected) white else black,
            style = medium14Black
        )
    }
}

/**
 * A design-time preview of DealTypeButtons across the full width.
 */
@Preview(showBackground = true)
@Composable
fun ButtonsPreview() {
    // The state starts at SELL, so the preview shows the Sell button highlighted. Because the
    // state is remembered, taps in interactive preview toggle the buttons by the rules above.
    val state = remember {  mutableStateOf(DealType.SELL) }
    DealTypeButtons(
        modifier = Modifier
            .fillMaxWidth(),
        state
    )
}
