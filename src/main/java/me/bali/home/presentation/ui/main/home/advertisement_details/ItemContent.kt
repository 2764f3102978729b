/*
 * Renders the advertisement at a given index of items as a full-width UserAdsItem with 15dp
 * horizontal and 5dp vertical padding, and passes that same advertisement to onUserAdsClicked when
 * the row is clicked.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.ui.main.home.advertisement_details.components.UserAdsItem

// Renders one of the user's advertisements as a row of the lazy list.
class ItemContent(
     private val items: List<AdvertisementEntity>,
     private val onUserAdsClicked: (AdvertisementEntity) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // The index must lie within items, or the list access throws before anything is drawn.
        val item = items[index]
        UserAdsItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 5.dp),
            ads = item,
            onItemClick = { onUserAdsClicked(item) }
        )
    }
}
