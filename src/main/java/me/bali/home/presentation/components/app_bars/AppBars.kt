/*
 * Compose building blocks for the home screens' bars: a main top bar, a search bar, a round back
 * button and a two-button bottom bar for adding ads. MainTopBar picks its layout from isTitled,
 * categoryTitle and isCategorySelected, then builds it from the smaller MainTopBar* composables.
 * Every click is passed up through a callback, and the notification flag is a MutableState owned
 * by the caller. None of these composables keeps state of its own.
 */
package me.bali.home.presentation.components.app_bars

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.common.NoRippleInteractionSource
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.medium14GrayAE
import me.bali.home.presentation.theme.medium15Black
import me.bali.home.presentation.theme.white

// Main Top Bar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainTopBar(
    modifier: Modifier = Modifier,
    isNewNotification: MutableState<Boolean>,
    onFilterClick: () -> Unit = {},
    onNotificationsClick: () -> Unit,
    categoryTitle: String? = null,
    isTitled: Boolean,
    isCategorySelected: Boolean,
    onBackClicked: () -> Unit = {},
    onSearchClicked: () -> Unit = {},
) {
    // The title slot holds a full-width row with its items spread to the edges. The colors call
    // sets only the container color, which is white.
    TopAppBar(
        title = {
            Row(
                modifier = Modifier
                    .padding(vertical = 15.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // There are three layouts. If isTitled is true, only the title text shows. If
                // isTitled is false and categoryTitle is null, the back button, search card and
                // bell show. If isTitled is false and categoryTitle is "X", only the bell shows.
                if (!isTitled) {
                    if (categoryTitle == null) {
                        // The lambda uses the target state `it` rather than isCategorySelected.
                        // This way the outgoing content keeps its old state while the transition
                        // runs, so the back button animates in and out.
                        AnimatedContent(isCategorySelected, label = "") {
                            MainTopBarCategoryContent(isCategorySelected = it, onBackButtonClicked = onBackClicked)
                        }

                        // weight(1f) gives the card the width that the back button and the bell
                        // leave over. A tap anywhere on the card calls onSearchClicked, except on
                        // the filter icon, which handles its own tap.
                        OutlinedCard(
                            onClick = onSearchClicked,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            shape = RoundedCornerShape(10.dp),
                            colors = CardDefaults.outlinedCardColors(grayF0),
                            border = BorderStroke(0.dp, Color.Transparent)
                        ) {
                            MainTopBarFilterContent(onFilterClick)
                        }
                    }
                    // The bell shows whether or not a category title is set, as long as the bar is
                    // not titled.
                    IconButton(
                        modifier = Modifier.padding(start = 10.dp),
                        onClick = onNotificationsClick
                    ) {
                        // The MutableState itself is passed down, so its value is read inside the
                        // icon and a change to it is picked up there.
                        MainTopBarNotificationIcon(isNewNotification)
                    }
                } else {
                    // A null categoryTitle falls back to an empty text rather than failing.
                    Text(
                        text = categoryTitle ?: "",
                        style = bold22Black
                    )
                }
            }
        },
        modifier = modifier,
        colors = TopAppBarDefaults.mediumTopAppBarColors(white)
    )
}

/**
 * Leading part of the main top bar: a back button while a category is selected, nothing otherwise.
 */
@Composable
fun MainTopBarCategoryContent(isCategorySelected: Boolean, onBackButtonClicked: () -> Unit) {
    // When no category is selected, nothing is composed, so the 10 dp end padding also goes away.
    if (isCategorySelected) {
        // With indication set to null, no press feedback is drawn when the icon is tapped.
        Icon(
            modifier = Modifier
                .padding(end = 10.dp)
                .clickable(
                    interactionSource = NoRippleInteractionSource(),
                    indication = null,
                    onClick = onBackButtonClicked
                ),
            painter = painterResource(R.drawable.ic_back_btn),
            contentDescription = stringResource(R.string.back_button),
            tint = black
        )
    }
}

/**
 * Content of the search card: the search hint on the left and the filter icon on the right. Only
 * the icon opens the filters; the rest of the card opens the search.
 */
@Composable
fun MainTopBarFilterContent(onFilterClick: () -> Unit) {
    // SpaceBetween keeps the hint group at the start of the card and pushes the filter icon to the
    // end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, since the hint text next to
            // it already says what the field is for.
            Icon(imageVector = Icons.Default.Search, contentDescription = null, tint = grayAE)
            Text(
                text = stringResource(R.string.search),
                modifier = Modifier.padding(start = 5.dp),
                style = medium14GrayAE
            )
        }
        Icon(
            modifier = Modifier.clickable(
                interactionSource = NoRippleInteractionSource(),
                indication = null,
                onClick = onFilterClick
            ),
            painter = painterResource(R.drawable.ic_home_filters),
            contentDescription = null,
            tint = black
        )
    }
}

/**
 * The bell of the main top bar, with a dot while there is something new.
 */
@Composable
fun MainTopBarNotificationIcon(isNewNotification: MutableState<Boolean>) {
    // Children of a Box are drawn in order, so the dot is painted over the bell. TopEnd places the
    // dot at the bell's upper-right corner.
    Box(contentAlignment = Alignment.TopEnd) {
        Icon(
            painter = painterResource(R.drawable.ic_notifications),
            contentDescription = null,
            tint = black
        )
        if (isNewNotification.value) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(blue2B, CircleShape)
            )
        }
    }
}

// Add ads bottom bar

@Composable
fun AddAdsBottomBar(
    onBackButtonClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    text: String = stringResource(R.string.next)
) {
    // After the 25 dp padding, the two buttons split the width evenly because both have weight 1.
    // Each button also has 2 dp of end padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(25.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The default label is resolved from a string resource during composition, because a
        // default argument of a composable is evaluated at the call. Only the second button's
        // label can be changed by the caller.
        OutlinedButton(
            modifier = Modifier
                .weight(1f)
                .padding(end = 2.dp),
            onClick = onBackButtonClicked,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(grayF0),
            border = BorderStroke(0.dp, Color.Transparent)
        ) {
            // The back button's label is fixed.
            Text(text = stringResource(R.string.back), style = medium14Black)
        }
        OutlinedButton(
            modifier = Modifier
                .weight(1f)
                .padding(end = 2.dp),
            onClick = onSaveClicked,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(blue2B),
            border = BorderStroke(0.dp, Color.Transparent)
        ) {
            // The explicit white color takes precedence over the color set in medium14Black. That
            // keeps the label readable on the blue2B background.
            Text(text = text, color = white, style = medium14Black)
        }
    }
}


/**
 * A controlled field: it shows only searchQuery and reports each edit through onTextChange. The
 * caller must feed the new text back in, or typed characters will not appear. The modifier
 * argument is applied to the text field, not to the row.
 */
@Composable
fun SearchTopBar(
    modifier: Modifier,
    searchQuery: String,
    onTextChange: (String) -> Unit,
    onBackButtonClicked: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back arrow has a null contentDescription, so it has no spoken label.
        Icon(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .clickable(
                    interactionSource = NoRippleInteractionSource(),
                    indication = null,
                    onClick = onBackButtonClicked
                ),
            painter = painterResource(R.drawable.ic_long_arrow_back),
            contentDescription = null
        )
        // The container is grayF0 only when the field is focused or disabled; when unfocused it
        // keeps the default container color. The border is transparent in every state, and
        // maxLines keeps the query on one line.
        OutlinedTextField(
            value = searchQuery,
            onValueChange = onTextChange,
            modifier = modifier,
            textStyle = medium15Black,
            placeholder = {
                Text(text = stringResource(R.string.search))
            },
            leadingIcon = {
                Icon(imageVector = Icons.Default.Search, contentDescription = null)
            },
            maxLines = 1,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = grayF0,
                disabledContainerColor = grayF0,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent
            )
        )
    }
}

/**
 * The modifier is applied to the outer row, so the caller decides where the button sits.
 */
@Composable
fun BackButtonTopBar(modifier: Modifier, elevation: Dp = 10.dp, onBackButtonClicked: () -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A 90 dp corner radius on a 26 dp card is clamped to half the card's size, which makes
        // the card a circle. The elevation argument, 10 dp by default, sets the shadow under that
        // circle.
        OutlinedCard(
            onClick = onBackButtonClicked,
            modifier = Modifier.size(26.dp),
            shape = RoundedCornerShape(90.dp),
            colors = CardDefaults.outlinedCardColors(white),
            elevation = CardDefaults.outlinedCardElevation(defaultElevation = elevation),
            border = BorderStroke(0.dp, Color.Transparent)
        ) {
            Icon(painter = painterResource(R.drawable.ic_back_btn), contentDescription = stringResource(R.string.back_button), tint = black)
        }
    }
}


/**
 * Shows MainTopBar in titled mode with no-op callbacks and a notification flag set to true.
 */
@Composable
fun PreviewTopBar() {
    // The shadow is applied through the modifier that MainTopBar passes to TopAppBar, after
    // fillMaxWidth, so it is drawn around the full-width bar.
    val modifier = Modifier.fillMaxWidth().shadow(20.dp)
    MainTopBar(
        modifier = modifier,
        onFilterClick = { },
        onNotificationsClick = { },
        isNewNotification = remember { mutableStateOf(true) },
        isTitled = true,
        isCategorySelected = false
    )
}
