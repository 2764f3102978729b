/*
 * Click handler that passes the data of a loaded advertisement to onAdsClicked.
 */
package me.bali.home.presentation.ui.main.home

import me.bali.home.common.Response
import me.bali.home.domain.entities.AdvertisementEntity

internal class SuccessAdvertisementClick(
    private val onAdsClicked: (AdvertisementEntity) -> Unit,
    private val advertisementDetailsState: Response<AdvertisementEntity>
) : () -> Unit {
    override fun invoke() {
        // The state must be Response.Success when this runs; any other Response makes the cast
        // throw ClassCastException.
        onAdsClicked((advertisementDetailsState as Response.Success).data)
    }
}
