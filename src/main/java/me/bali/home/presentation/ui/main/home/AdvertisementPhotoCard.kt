/*
 * Displays an advertisement's first photo at its 360 size, cropped to fill its bounds; if the ad
 * has no photos, AsyncImage gets a null model.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import me.bali.home.domain.entities.AdvertisementEntity

@Composable
internal fun ColumnScope.AdvertisementPhotoCard(
    advertisement: AdvertisementEntity
) {
    AsyncImage(
        model = advertisement.photos.firstOrNull()?.getPhotoUrl360(),
        contentScale = ContentScale.Crop,
        contentDescription = null,
    )
}
