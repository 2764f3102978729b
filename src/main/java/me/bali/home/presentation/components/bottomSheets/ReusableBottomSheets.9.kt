package me.bali.home.presentation.components.bottomSheets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.common.extensions.getFormattedNumber
import me.bali.home.presentation.theme.bold15White
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.medium25Black
import me.bali.home.presentation.theme.regular15Black
import me.bali.home.presentation.theme.white

/**
 * Shows one payment method as a tappable card. The icon and title test for CARD, while the second
 * line tests for BALANCE.
 */
@Composable
fun PaymentMethodCard(
    modifier: Modifier,
    isSelected: Boolean,
    type: PaymentMethods,
    balance: Int = 0,
    onClick: () -> Unit,
) {
    // The one contentColor tints both icons and both texts, so selection inverts the whole card:
    // white on blue2B when selected, black on grayF0 otherwise.
    var contentColor =
        if (isSelected) white else black
    var cardColor =
        if (isSelected) blue2B else grayF0
    val style = if (type == PaymentMethods.CARD) {
        regular15Black
    } else {
        medium25Black
    }
    // The zero-width transparent border and zero elevation leave the container color as the only
    // visible sign of selection.
    OutlinedCard(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = cardColor,
        ),
        border = BorderStroke(0.dp, Color.Transparent),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
        modifier = modifier,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 17.dp, top = 17.dp, end = 17.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Icon(
                        painter = painterResource(id = if(type == PaymentMethods.CARD) R.drawable.ic_card else R.drawable.ic_wallet),
                        tint = contentColor,
                        contentDescription = null
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = stringResource(id = if (type == PaymentMethods.CARD) R.string.pay_by_card else R.string.pay_from_balance),
                        color = contentColor,
                        style = bold15White,
                    )
                }

                // The check icon is drawn in both states; only its tint changes with selection.
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    tint = contentColor,
                    contentDescription = null
                )
            }

            // Only BALANCE shows an amount, the formatted balance plus " Rp". With the default
            // balance of 0, it shows the formatted zero.
            val cardAddedText =
                if (type == PaymentMethods.BALANCE) {
                    "${getFormattedNumber(balance)} Rp"
                } else {
                    stringResource(id = R.string.visa_mastercard_unionpay)
                }

            // The medium25Black balance line gets 11.dp of bottom padding, and the regular15Black
            // card line gets 24.dp.
            val bottomPadding = if (type == PaymentMethods.BALANCE) 11.dp else 24.dp
            // A long amount or label is cut to one line with an ellipsis instead of wrapping, so
            // the card height stays fixed.
            Text(
                text = cardAddedText,
                modifier = Modifier.padding(
                    start = 17.dp,
                    top = 0.dp,
                    end = 17.dp,
                    bottom = bottomPadding
                ).fillMaxWidth(),
                color = contentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
        }
    }
}

@Composable
@Preview
fun BottomSheetPreview() {
    // The sheet starts Expanded so the preview shows its content without interaction.
    PaymentMethodBottomSheet(
        modifier = Modifier,
        state = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Expanded),
        onSelect = {},
        isSelected = false,
        balance = 2000000,
    )
}
