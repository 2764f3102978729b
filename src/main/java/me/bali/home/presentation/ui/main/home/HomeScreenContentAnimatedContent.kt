/*
 * Chooses between the map view and the list view of advertisements for the home screen. Every
 * callback and piece of state both views need is captured when the object is built, so invoke only
 * needs the current mapShown value. Map-only inputs go to HomeAdvertisementMap: camera position,
 * location data, location permission, selected-marker state and map points. List-only inputs go to
 * HomeAdvertisementList: paged entries, favorites, refresh, categories and filters.
 */
package me.bali.home.presentation.ui.main.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import me.bali.home.common.PaginatedResponse
import me.bali.home.data.network.api.dto.responses.Point
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.presentation.constans.CategoriesEnum

/**
 * Two separate paged states are kept: mapAdvertisementState holds map points and
 * advertisementState holds list entries. The click callbacks also differ: onMapAdsClicked receives
 * an Int, while onAdsClicked receives the whole entity.
 */
@OptIn(ExperimentalPermissionsApi::class)
internal class HomeScreenContentAnimatedContent(
    private val onPositionChanged: (CameraPosition) -> Unit,
    private val mapAdvertisementState: PaginatedResponse<Point>,
    private val onMapAdsClicked: (Int) -> Unit,
    private val selectedMarkerState: MutableState<Point?>,
    private val cameraPositionState: CameraPositionState,
    private val permissionDialogVisibility: MutableState<Boolean>,
    private val locationPermissionState: PermissionState,
    private val locationData: LocationLiveData,
    private val userLocation: MutableState<LatLng?>,
    private val mapInitiallyShown: MutableState<Boolean>,
    private val advertisementState: PaginatedResponse<AdvertisementEntity>,
    private val onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
    private val onAdsClicked: (AdvertisementEntity) -> Unit,
    private val onLoadMoreAds: () -> Unit,
    private val onRefresh: () -> Unit,
    private val swipeToRefreshState: SwipeRefreshState,
    private val onCategoryClick: (CategoriesEnum) -> Unit,
    private val filters: FilterEntity
) {
    /**
     * Each call composes only one of the two views, chosen by mapShown. The states passed in live
     * outside this composable, so they keep their values when the view switches.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        mapShown: Boolean
    ) {
        if (mapShown) {
            // mapInitiallyShown and userLocation are shared MutableState objects. Anything the map
            // writes to them is still there after the user switches to the list and back.
            HomeAdvertisementMap(
                modifier = Modifier.fillMaxSize(),
                onPositionChanged = onPositionChanged,
                mapAdvertisementState = mapAdvertisementState,
                onAdvertisementClicked = onMapAdsClicked,
                selectedMarkerState = selectedMarkerState,
                cameraPositionState = cameraPositionState,
                permissionDialogVisibility = permissionDialogVisibility,
                locationPermissionState = locationPermissionState,
                data = locationData,
                userLocation = userLocation,
                mapInitiallyShown = mapInitiallyShown
            )
        } else {
            // The list gets the same fillMaxSize modifier as the map, so the two views fill the
            // same area when they replace each other.
            HomeAdvertisementList(
                advertisementState = advertisementState,
                onFavoriteClick = onFavoriteClick,
                onAdsClicked = onAdsClicked,
                onLoadMoreAds = onLoadMoreAds,
                onRefresh = onRefresh,
                swipeToRefreshState = swipeToRefreshState,
                modifier = Modifier.fillMaxSize(),
                onCategoryClick = onCategoryClick,
                filters = filters
            )
        }
    }
}
