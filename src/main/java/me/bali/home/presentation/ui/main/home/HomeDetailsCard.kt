package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import me.bali.home.R
import me.bali.home.common.Response
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.medium13GrayAE
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.white

/**
 * The card shown over the map for the selected marker's ad: photo, title, price and location.
 * Tapping it opens the ad.
 */
@Composable
fun HomeDetailsCard(
    advertisementDetailsState: Response.Success<AdvertisementEntity>,
    onAdsClicked: (AdvertisementEntity) -> Unit,
) {
    val advertisement = advertisementDetailsState.data
    OutlinedCard(
        onClick = SuccessAdvertisementClick(onAdsClicked, advertisementDetailsState),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, end = 25.dp, bottom = 15.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp),
        border = BorderStroke(0.dp, Color.Transparent)
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .width(100.dp)
                    .height(75.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                AdvertisementPhotoCard(advertisement)
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = advertisement.title ?: "",
                    style = bold15Black,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = advertisement.getPriceWithType(LocalContext.current),
                    style = medium14Black,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(5.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_location),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = blue2B
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(text = advertisement.location?.title ?: "", style = medium13GrayAE)
                }
            }
        }
    }
}

/**
 * Content of the list/map toggle: offers the list while the map is shown and the map otherwise.
 */
@Composable
fun HomeCardContent(isMapVisible: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = if (isMapVisible) R.drawable.ic_list else R.drawable.ic_map),
            contentDescription = null,
            tint = black
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(id = if (isMapVisible) R.string.list else R.string.map),
            style = medium14Black
        )
    }
}
