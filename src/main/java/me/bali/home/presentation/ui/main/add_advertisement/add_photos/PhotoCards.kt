/*
 * Draws the photo slots of a listing form as clickable Material 3 cards, loading images with
 * Coil's AsyncImage. MainPhotoCard shows either the chosen photo, overlaid with a "main" badge and
 * a delete button, or a fallback drawable. AdditionalPhotoCard shows an add prompt, a photo with a
 * delete button, or a loader. Neither function holds state: the caller decides what each card
 * shows through photoUrl, isAdd and stubPhoto, and handles clicks through the two lambdas.
 */
package me.bali.home.presentation.ui.main.add_advertisement.add_photos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import me.bali.home.R
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.black
import me.bali.home.presentation.theme.grayF0
import me.bali.home.presentation.theme.green12AE6A
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.semi10Green
import me.bali.home.presentation.theme.white

/**
 * The whole card forwards taps to onCardClick, while the nested delete card has its own onClick
 * bound to onDeleteClick, so a tap on the cross reaches only the delete handler.
 */
@Composable
fun MainPhotoCard(
    modifier: Modifier,
    photoUrl: String?,
    onDeleteClick: () -> Unit,
    onCardClick: () -> Unit,
    stubPhoto: Int
) {
    Card(
        modifier = modifier,
        onClick = onCardClick,
        shape = RoundedCornerShape(9.dp),
        colors = CardDefaults.cardColors(
            containerColor = white
        )
    ) {
        // isNullOrEmpty sends both null and "" to the stub branch, so photoUrl = "" shows
        // stubPhoto rather than trying to load an empty address.
        if (!photoUrl.isNullOrEmpty()) {
            // The Box stacks the row of controls over the full-size image, drawn after it so the
            // controls stay on top.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                AsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    model = photoUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
                // SpaceBetween across the full width puts the badge at the top-left and the delete
                // button at the top-right corner.
                Row(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This badge card has no onClick, so it only marks the photo as the main one
                    // and triggers no action of its own.
                    Card(
                        modifier = Modifier.padding(7.dp),
                        shape = RoundedCornerShape(2.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = white
                        ),
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                modifier = Modifier
                                    .padding(end = 3.dp)
                                    .size(12.dp),
                                imageVector = Icons.Filled.CheckCircle,
                                tint = green12AE6A,
                                contentDescription = null
                            )
                            Text(text = stringResource(R.string.main), style = semi10Green)
                        }
                    }
                    // A 90.dp corner radius on a 26.dp square is larger than half the side, so the
                    // shape is clamped to a circle.
                    Card(
                        onClick = onDeleteClick,
                        modifier = Modifier
                            .padding(7.dp)
                            .size(26.dp),
                        shape = RoundedCornerShape(90.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = white
                        )
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                modifier = Modifier
                                    .size(9.dp)
                                    .align(Alignment.CenterHorizontally),
                                imageVector = ImageVector.vectorResource(R.drawable.ic_times),
                                tint = black,
                                contentDescription = null
                            )
                        }
                    }
                }
            }
        } else {
            // The model here is a drawable resource id rather than a URL, and Coil resolves it
            // from resources. FillBounds stretches the drawable to the image bounds without
            // keeping its aspect ratio. Modifier.align is available because Card content runs in a
            // ColumnScope.
            AsyncImage(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                model = stubPhoto,
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}

/**
 * Uses a gray container instead of white. Unlike MainPhotoCard it has no stub image: a card with
 * no photo shows either the add prompt or a loader, depending on isAdd.
 */
@Composable
fun AdditionalPhotoCard(
    modifier: Modifier,
    photoUrl: String?,
    onDeleteClick: () -> Unit,
    onCardClick: () -> Unit,
    isAdd: Boolean
) {
    Card(
        modifier = modifier,
        onClick = onCardClick,
        shape = RoundedCornerShape(9.dp),
        colors = CardDefaults.cardColors(
            containerColor = grayF0
        )
    ) {
        // The branch order sets priority. isAdd = true always shows the add prompt, even if
        // photoUrl is set. Otherwise a non-empty URL shows the photo. isAdd = false with photoUrl
        // = null or "" falls through to the loader.
        when {
            isAdd -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // painterResource is used here, while the delete icons use
                    // ImageVector.vectorResource; both read drawables from resources.
                    Icon(painter = painterResource(id = R.drawable.ic_plus), contentDescription = null, tint = black)
                    Text(
                        modifier = Modifier.padding(top = 9.dp),
                        text = stringResource(id = R.string.add_photo),
                        style = medium14Black
                    )
                }
            }
            !photoUrl.isNullOrEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    AsyncImage(
                        modifier = Modifier.fillMaxSize(),
                        model = photoUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                    // Here there is no badge, so the delete button is placed on its own with
                    // align(TopEnd) inside the Box instead of through a SpaceBetween row.
                    Card(
                        onClick = onDeleteClick,
                        modifier = Modifier
                            .padding(7.dp)
                            .size(26.dp)
                            .align(Alignment.TopEnd),
                        shape = RoundedCornerShape(90.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = white
                        )
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                modifier = Modifier
                                    .size(9.dp)
                                    .align(Alignment.CenterHorizontally),
                                imageVector = ImageVector.vectorResource(R.drawable.ic_times),
                                tint = black,
                                contentDescription = null
                            )
                        }
                    }
                }
            }

            else -> {
                // A null or empty URL on a non-add card is shown as a loader, so the caller should
                // pass isAdd = true for slots that are truly empty, or this spinner stays.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                  // align(Center) centers the loader within the full-size Box.
                  DotLoader(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

/**
 * Both cards are emitted without a layout container around them, so the preview places them in the
 * same spot.
 */
@Preview
@Composable
fun CardPreview() {
    // "sd" is only a non-empty string, enough to take the photo branch with its badge and delete
    // button.
    MainPhotoCard(
        modifier = Modifier.size(157.dp, 104.dp),
        photoUrl = "sd",
        onDeleteClick = {},
        onCardClick = {},
        stubPhoto = R.drawable.ic_photo_stub_apartments
    )

    // isAdd = true takes priority over the non-empty photoUrl, so this preview shows the add
    // prompt.
    AdditionalPhotoCard(
        modifier = Modifier.size(157.dp, 104.dp),
        photoUrl = "sd",
        onDeleteClick = {},
        onCardClick = {},
        isAdd = true
    )
}
