/*
 * Shows one advertisement as a flat, clickable card: a cropped thumbnail on the left, and the
 * title, formatted price, ID and date stacked on the right. All fields come from the
 * AdvertisementEntity through a single with(ads) scope, and any tap on the card goes straight to
 * onItemClick. The preview feeds the same composable with fakeAdvertisement.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import me.bali.home.R
import me.bali.home.common.extensions.generateAdvertisementId
import me.bali.home.common.tests.fakeAdvertisement
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.medium13GrayAE
import me.bali.home.presentation.theme.whiteF5

@Composable
fun UserAdsItem(
    modifier: Modifier,
    ads: AdvertisementEntity,
    onItemClick: () -> Unit
) {
    // The with scope lets photos, title, rentType, price, currency, id and getDate() be read as
    // bare names throughout the layout below.
    with(ads) {
        // Zero elevation, plus a zero-width transparent border, leaves only the whiteF5 container
        // visible, so the outlined card renders as a flat tile.
        OutlinedCard(
            onClick = onItemClick,
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.outlinedCardColors(
                containerColor = whiteF5
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            ),
            border = BorderStroke(
                width = 0.dp,
                color = Color.Transparent
            ),
            modifier = modifier
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Card(
                    shape = RoundedCornerShape(4.dp)
                ) {
                    // Only the first photo's 360 URL is used; when photos is empty, firstOrNull
                    // gives a null model. The fixed 120x99 dp box with Crop fills the area
                    // regardless of the image's aspect ratio.
                    AsyncImage(
                        model = photos.firstOrNull()?.getPhotoUrl360(),
                        contentDescription = null,
                        modifier = Modifier.size(width = 120.dp, height = 99.dp),
                        contentScale = ContentScale.Crop
                    )
                }

                // weight(1f) gives this column all width left after the image, and its own
                // CenterVertically alignment overrides the Row's Top alignment.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .padding(start = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title.orEmpty(),
                        style = bold15Black
                    )

                    // Only monthly and daily rentals get a period suffix; any other rentType shows
                    // the bare price.
                    val option = when (rentType) {
                        RentTypes.MONTHLY -> "/" + stringResource(id = R.string.month)
                        RentTypes.DAILY -> "/" + stringResource(id = R.string.day)
                        else -> null
                    }

                    // Thousands are grouped with spaces instead of commas
                    val optionText = buildString {
                        // For example, price 1500000 formats to "1,500,000", which becomes "1 500
                        // 000"; with MONTHLY and currency "USD" the text is "1 500 000 USD/" plus
                        // the month string. The replace only touches commas, so a locale whose
                        // grouping separator is not a comma keeps its own separator.
                        append("%,d".format(price).replace(",", " "))
                        append(" ")
                        append(currency)

                        if (option != null) {
                            append(option)
                        }
                    }

                    Text(
                        text = optionText,
                        style = bold15Black,
                        modifier = Modifier.padding(vertical = 10.dp),
                        overflow = TextOverflow.Ellipsis
                    )

                    // SpaceBetween pushes the ID to the start and the date to the end, and the 35
                    // dp end padding keeps the date clear of the card's right edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 35.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // When id is null the ID text is skipped, and the date is then the only
                        // child, so it sits at the start.
                        if (id != null) Text(text = "ID ${id.generateAdvertisementId()}", style = medium13GrayAE)
                        Text(text = getDate(), style = medium13GrayAE)
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun UserAdsPreview() {
    // The click handler is a no-op here, so tapping in the preview does nothing.
    UserAdsItem(
        modifier = Modifier.fillMaxWidth(),
        ads = fakeAdvertisement,
        onItemClick = {},
    )
}
