/*
 * Renders one advertisement as a clickable card: a cropped photo over a block with the title, an
 * optional favorite toggle, the price with its currency, and the location.
 * CategoryAdvertisementItem takes the data it needs from an AdvertisementEntity and passes it as
 * plain values to the photo and info sections. Those sections only display what they are given and
 * report taps back through the callbacks.
 */
package me.bali.home.presentation.components.items

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import me.bali.home.R
import me.bali.home.common.NoRippleInteractionSource
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.theme.bold12Black
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.medium13GrayAE
import me.bali.home.presentation.theme.medium14Black

@Composable
fun CategoryAdvertisementItem(
    modifier: Modifier,
    onCardClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    isFavorite: Boolean,
    advertisementEntity: AdvertisementEntity
) {
    // This is paired with indication = null below, so tapping the card runs onCardClick without
    // any visual press feedback.
    val interactionSource = NoRippleInteractionSource()
    Column(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null) { onCardClick() }
    ) {
        // Every photo is mapped to its 720 URL, and only the first one is used. first() throws on
        // an empty list, so the entity must have at least one photo.
        CategoryAdvertisementItemPhotoSection(
            modifier = Modifier,
            photoUrl = advertisementEntity.photos.map {
                it.getPhotoUrl720()
            }.first()
        )
        // A missing location is passed on as null, and the info section shows it as empty text.
        // The currency label is resolved through the current Context, so it follows the app's
        // resources.
        CategoryAdvertisementItemInfoSection(
            modifier = Modifier,
            title = advertisementEntity.title,
            location = advertisementEntity.location?.title,
            isFavorite = isFavorite,
            onFavoriteClick = { onFavoriteClick() },
            isMine = advertisementEntity.isMine,
            advertisementPrice = advertisementEntity.getFormattedPrice(),
            advertisementCurrency = advertisementEntity.getCurrency(LocalContext.current)
        )
    }
}

@Composable
fun CategoryAdvertisementItemPhotoSection(
    modifier: Modifier,
    photoUrl: String?
) {
    Column(
        modifier = modifier
    ) {
        // The image area has a fixed height of 168dp, so cards line up in a grid whatever the
        // photo's aspect ratio.
        Box (
            modifier = Modifier
                .height(168.dp)
                .fillMaxWidth()
        ) {
            // The Card's 8dp rounded shape clips the image corners.
            Card (
                modifier = Modifier
                    .fillMaxSize(),
                shape = RoundedCornerShape(8.dp)
            ) {
                // ContentScale.Crop fills the whole box and trims the overflow instead of
                // letterboxing.
                AsyncImage(
                    model = photoUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
@Composable
fun CategoryAdvertisementItemInfoSection(
    modifier: Modifier,
    title: String?,
    location: String?,
    isFavorite: Boolean,
    onFavoriteClick: () -> Unit,
    isMine: Boolean,
    advertisementPrice: String?,
    advertisementCurrency: String?,
) {
    Column(
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // SpaceBetween pushes the favorite icon to the far end of the row, opposite the title.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null title renders as empty text. A long title is cut to one line with an
            // ellipsis, so the row height stays fixed.
            Text(
                text = title ?: "",
                style = medium14Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The owner of an advertisement cannot add it to favorites
            if (!isMine)
                IconButton(
                    onClick = { onFavoriteClick() },
                    modifier = Modifier
                        .size(15.dp)
                ) {
                    // When isFavorite is true, the icon is the filled star tinted blue2B.
                    // Otherwise it is the outline icon in black.
                    Icon(
                        painter = painterResource(
                            id = if(isFavorite) R.drawable.ic_star_filled else R.drawable.ic_favorites
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = if(isFavorite) blue2B else Color.Black
                    )
                }
        }
        // Bottom alignment makes the 12-size currency sit on the same bottom edge as the larger
        // 15-size price.
        Row (
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = advertisementPrice ?: "",
                style = bold15Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = advertisementCurrency ?: "",
                style = bold12Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_location),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = blue2B
            )
            Spacer(modifier = Modifier.width(5.dp))
            // Unlike the title and price, the location has no maxLines limit, so a long name can
            // wrap onto more lines.
            Text(
                text = location ?: "",
                style = medium13GrayAE
            )
        }

    }
}

@Composable
@Preview(showSystemUi = true)
fun CategoryAdvertisementItemPreview() {
    // The arguments after modifier are positional: onCardClick, onFavoriteClick, isFavorite =
    // false, and a default AdvertisementEntity. The width is capped at 175dp to mimic a grid cell.
    CategoryAdvertisementItem(
        modifier = Modifier
            .sizeIn(maxWidth = 175.dp)
            .padding(10.dp),
        {},{},false, AdvertisementEntity()
    )
}
