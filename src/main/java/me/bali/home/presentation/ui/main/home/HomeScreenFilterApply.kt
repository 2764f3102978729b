/*
 * Applies a chosen filter: it closes the bottom sheet, reloads map points around a fixed center
 * and restarts the paged list with the new filter.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.material.ModalBottomSheetState
import com.google.android.gms.maps.model.CameraPosition
import me.bali.home.common.constants.Constants
import me.bali.home.domain.entities.FilterEntity

internal class HomeScreenFilterApply(
    private val modalSheetState: ModalBottomSheetState,
    private val viewModel: HomeAdsViewModel,
    private val entity: FilterEntity
) {
    suspend operator fun invoke() {
        // hide suspends until the sheet has closed, so the reloads below start only after that.
        modalSheetState.hide()
        // Zoom 10 around the fixed center replaces the user's current camera for this request.
        val cameraPosition = CameraPosition.fromLatLngZoom(
            Constants.BALI_CENTER,
            10F
        )
        viewModel.getMapAdvertisements(
            cameraPosition = cameraPosition,
            filter = entity
        )
        // The map request takes the filter as an argument. The list request takes no filter, so it
        // runs only after the filter is stored and the pager is reset.
        viewModel.setNewFilters(entity)
        viewModel.resetPager()
        viewModel.getAdvertisements()
    }
}
