/*
 * Draws one advertisement card: a swipeable photo pager with an optional thumbnail strip, then
 * rows for the title, price and location, plus a favorite toggle. AdvertisementItem reads the
 * entity and splits it between the two sections. It turns each photo into its 720 URL for the
 * photo section, and passes the title, formatted price, location title and ownership flag to the
 * info section. Inside the photo section, a page change scrolls the thumbnail row and a thumbnail
 * tap scrolls the pager, so the two stay linked in both directions. Card and favorite clicks are
 * not handled here; they go straight to the caller's callbacks.
 */
package me.bali.home.presentation.components.items

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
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
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.bali.home.R
import me.bali.home.common.extensions.generateAdvertisementId
import me.bali.home.common.tests.fakeAdvertisement
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.presentation.components.indicators.DotsIndicator
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.medium13White
import me.bali.home.presentation.theme.medium14GrayAE
import me.bali.home.presentation.theme.medium15Black
import me.bali.home.presentation.theme.white

@OptIn(ExperimentalPagerApi::class)
@Composable
fun AdvertisementItem(
    modifier: Modifier,
    onCardClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    isFavorite: Boolean,
    advertisementEntity: AdvertisementEntity,
) {
    // The border is zero-width and transparent, so only the 5 dp elevation shadow outlines the
    // card; a click anywhere on the card that no inner element handles goes to onCardClick.
    OutlinedCard(
        modifier = modifier, onClick = onCardClick, shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp),
        border = BorderStroke(0.dp, Color.Transparent)
    ) {
        Column {
            // Photos are mapped in their stored order, so page indexes here match the entity's
            // photo indexes; the list is typed as nullable and entries pass through unfiltered.
            AdvertisementItemPhotoSection(
                modifier = Modifier,
                advertisementEntity.photos.map { it.getPhotoUrl720() },
                id = advertisementEntity.id
            )
            // The price string is built with the composition's Context.
            AdvertisementItemInfoSection(
                modifier = Modifier,
                title = advertisementEntity.title,
                price = advertisementEntity.getPriceWithType(LocalContext.current),
                location = advertisementEntity.location?.title,
                isFavorite = isFavorite,
                onFavoriteClick = onFavoriteClick,
                isMine = advertisementEntity.isMine
            )
        }
    }
}

/**
 * The pager, dots, counter and thumbnails all read photoUrls.size, so this list must not change
 * length between those reads within one composition.
 */
@ExperimentalPagerApi
@Composable
fun AdvertisementItemPhotoSection(
    modifier: Modifier,
    photoUrls: List<String?>,
    id: Int?,
) {
    Column(modifier = modifier) {
        // pagerState is the single source of the selected photo: the pager, dot indicator, "n/N"
        // counter and thumbnail taps all read or move it.
        val pagerState = rememberPagerState()
        // listState belongs to the thumbnail LazyRow, which only exists with two or more photos,
        // yet the effect below still scrolls it.
        val listState = rememberLazyListState()
        // Needed because scrollToPage is a suspend function and the clickable lambda is not.
        val coroutineScope = rememberCoroutineScope()
        Box(modifier = Modifier
            .height(227.dp)
            .fillMaxWidth()) {
            // With an empty list the pager has zero pages and only the overlay box (ID label) is
            // drawn.
            HorizontalPager(
                count = photoUrls.size,
                modifier = Modifier.fillMaxSize(),
                state = pagerState
            ) { page ->
                Card(modifier = Modifier.fillMaxSize(), shape = RoundedCornerShape(8.dp)) {
                    AsyncImage(
                        model = photoUrls[page],
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            // Keep the thumbnail row in sync with the visible page
            LaunchedEffect(pagerState.currentPage) {
                // The effect restarts on every page change, which cancels a pending scroll, so
                // rapid swipes within 100 ms scroll the thumbnail row once, to the last page
                // reached.
                delay(100)
                listState.animateScrollToItem(pagerState.currentPage)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(start = 25.dp, end = 25.dp, bottom = 3.dp),
            ) {
                // The ID label is shown only for a non-null id and sits at the bottom-left over
                // the photo.
                id?.let {
                    Text(
                        text = "ID ${it.generateAdvertisementId()}",
                        modifier = Modifier.align(Alignment.CenterStart),
                        style = medium13White
                    )
                }
                // One photo needs no dots, so the indicator appears only from two photos up; the
                // thumbnail row below uses the same threshold.
                if (photoUrls.size > 1) {
                    DotsIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        totalDots = photoUrls.size,
                        selectedIndex = pagerState.currentPage,
                        dotSize = 5.dp
                    )
                }
                // currentPage is zero-based, so the first photo reads "1/N"; with no photos there is
                // no counter.
                if (photoUrls.isNotEmpty()) Text(
                    text = "${pagerState.currentPage + 1}/${photoUrls.size}",
                    modifier = Modifier.align(Alignment.CenterEnd),
                    style = medium13White
                )
            }
        }
        // Below the pager, outside the 227 dp box, so the thumbnail row adds height to the card
        // only when there are several photos.
        if (photoUrls.size > 1) {
            LazyRow(
                modifier = Modifier
                    .height(85.dp)
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                state = listState
            ) {
                // Only the last thumbnail drops its 5 dp end gap: with three photos, indexes 0 and
                // 1 get 5 dp and index 2 gets 0 dp. A tap jumps the pager with scrollToPage,
                // without animation, which then triggers the effect above to recenter the row.
                items(photoUrls.size) { index: Int ->
                    Card(
                        modifier = Modifier
                            .width(116.dp)
                            .height(84.dp)
                            .padding(end = if (index == photoUrls.size - 1) 0.dp else 5.dp)
                            .clickable { coroutineScope.launch { pagerState.scrollToPage(index) } }
                    ) {
                        AsyncImage(
                            model = photoUrls[index],
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}

/**
 * Purely presentational: every value comes in already formatted, and the only action is forwarding
 * the star tap to onFavoriteClick.
 */
@Composable
fun AdvertisementItemInfoSection(
    modifier: Modifier,
    title: String?,
    price: String,
    location: String?,
    isFavorite: Boolean,
    onFavoriteClick: () -> Unit,
    isMine: Boolean,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width left over after the star button, and
            // single-line ellipsis keeps long titles from pushing the button off; a null title
            // renders as empty text.
            Text(
                text = title ?: "",
                modifier = Modifier.weight(1f),
                style = bold22Black, overflow = TextOverflow.Ellipsis, maxLines = 1
            )
            // Owners cannot favorite their own advertisement, so the star button is omitted and
            // the title takes the full row.
            if (!isMine) {
                IconButton(onClick = onFavoriteClick) {
                    // Both the drawable and the tint follow isFavorite: filled star in blue2B when
                    // set, the favorites outline in black otherwise.
                    Icon(
                        painter = painterResource(id =
                            if (isFavorite) R.drawable.ic_star_filled else R.drawable.ic_favorites),
                        contentDescription = null,
                        tint = if (isFavorite) blue2B else Color.Black
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 18.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Price takes the remaining width and is cut with an ellipsis, leaving the location
            // group at its natural size on the right.
            Text(
                text = price,
                modifier = Modifier.weight(1f),
                style = medium15Black, overflow = TextOverflow.Ellipsis, maxLines = 1
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The location icon is drawn even when location is null, next to an empty text.
                Icon(
                    painterResource(id = R.drawable.ic_location),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 10.dp),
                    tint = blue2B
                )
                Text(
                    text = location ?: "",
                    style = medium14GrayAE,
                )
            }
        }
    }
}

/**
 * Two default PhotoEntity instances give two pages, so the preview shows the dots, the "1/2"
 * counter and the thumbnail row that a single photo would hide.
 */
@Preview
@Composable
@OptIn(ExperimentalPagerApi::class)
fun AdvertisementItemPreview() {
    AdvertisementItem(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 15.dp),
        onCardClick = {}, onFavoriteClick = {}, isFavorite = false,
        advertisementEntity = fakeAdvertisement.copy(
            photos = listOf(PhotoEntity(), PhotoEntity())
        )
    )
}
