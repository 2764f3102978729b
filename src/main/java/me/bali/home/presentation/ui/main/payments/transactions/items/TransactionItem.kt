/*
 * Renders one checkout transaction as a column with two rows. The top row shows the listing title,
 * built from the entity's title resource, ad id and plan, with the total on the far side. The
 * bottom row shows a status icon and either the payment date or a status label. All text and
 * colors come from the entity and its status, and a preview composes a pending sample.
 */
package me.bali.home.presentation.ui.main.payments.transactions.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import me.bali.home.domain.entities.CheckoutEntity
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.medium15Black
import me.bali.home.presentation.theme.medium15NoColor
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentStatus

@Composable
fun TransactionItem(
    modifier: Modifier,
    entity: CheckoutEntity,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
){
    Spacer(modifier = Modifier.height(8.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A promoted plan with an ad id gives the id in parentheses and then the plan label, e.g.
        // "(123) Label". Otherwise this is the bare id, or empty when there is no id.
        val adIdInfo = when {
            entity.plan?.isPromoted() == true && entity.adId != null -> "(${entity.adId}) ${entity.plan.label}"
            else -> entity.adId ?: ""
        }
        // With no plan, the title is followed by the raw ad id; otherwise it is followed by
        // adIdInfo.
        val listingType = when{
            entity.plan == null -> stringResource(id = entity.getTitleRes()) + " " + (entity.adId ?: "")
            else -> stringResource(id = entity.getTitleRes()) + " " + adIdInfo
        }

        Text(
            text = listingType,
            style = medium15Black
        )
        // The total is printed unformatted with an "Rp" suffix, e.g. 123123123 becomes
        // "123123123Rp".
        Text(
            text = "${entity.total}Rp",
            style = bold15Black
        )
    }
    Spacer(Modifier.height(4.dp))
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The status supplies both the icon and its tint; a null status gives a black tint.
        Icon(
            painter = painterResource(id = entity.status?.iconRes ?: 0),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp),
            tint = entity.status?.color ?: Color.Black
        )
        Spacer(Modifier.width(5.dp))
        // A succeeded payment shows its formatted date in gray. Any other status shows its own
        // label in its own color, falling back to gray.
        Text(
            text =
                if (entity.status == PaymentStatus.SUCCEED) entity.formattedDateFromUnixTimestamp
                else stringResource(id = entity.status?.textRes ?: 0),
            color =
                if (entity.status == PaymentStatus.SUCCEED)
                    grayAE
                else entity.status?.color ?: grayAE,
            style = medium15NoColor
        )
    }
}

@Composable
fun TransactionItemPreview() {
    // The sample is PENDING, so the status row shows the pending label instead of the date.
    TransactionItem(
        modifier = Modifier.fillMaxWidth(),
        entity = CheckoutEntity(
            status = PaymentStatus.PENDING,
            adId = 1231231231,
            total = 123123123,
            date = 1694939930L,
        )
    )
}
