package me.bali.home.presentation.ui.main.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import me.bali.home.domain.entities.AdvertisementEntity

internal class AdvertisementPhotoCard(
    private val advertisement: AdvertisementEntity
) {
    /**
     * The ColumnScope receiver means this can only be invoked inside a Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        AsyncImage(
            model = advertisement.photos.firstOrNull()?.photoUrl360,
            contentScale = ContentScale.Crop,
            contentDescription = null,
        )
    }
}
