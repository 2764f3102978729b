package me.bali.home.presentation.ui.main.home

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Observer
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import java.net.UnknownHostException
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.launch
import me.bali.home.common.NoRippleInteractionSource
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.Response
import me.bali.home.common.constants.Constants
import me.bali.home.common.tests.getFakeAdvertisementList
import me.bali.home.data.network.api.dto.responses.Point
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.presentation.components.app_bars.MainTopBar
import me.bali.home.presentation.components.bottomSheets.FilterAdsBottomSheet
import me.bali.home.presentation.components.dialogs.ReusableDialog
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.CategoriesEnum
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.theme.whiteFa
import me.bali.home.R

/**
 * Connects HomeAdsViewModel state to HomeScreenContent and owns the filter bottom sheet. Map mode,
 * back handling and every filter change are decided here.
 */
@SuppressLint("SuspiciousIndentation")
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class, ExperimentalComposeUiApi::class)
@Composable
fun HomeScreen(
    modifier: Modifier,
    viewModel: HomeAdsViewModel = hiltViewModel(),
    onLogout: () -> Unit,
    navigate: (String) -> Unit,
) {
    // The sheet only moves between Hidden and Expanded. skipHalfExpanded skips the middle state
    // and confirmValueChange rejects any change into it.
    val modalSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
            skipHalfExpanded = true
        )
    val filters = viewModel.currentHomeFilters.collectAsState().value
    val advertisementsState = viewModel.advertisementsState.collectAsState()
    val mapAdvertisementState = viewModel.mapAdvertisementState.collectAsState()
    val context = LocalContext.current
    // rememberSaveable keeps list or map mode across configuration changes.
    val isMapVisible = rememberSaveable { mutableStateOf(false) }
    val currentCameraPosition = viewModel.cameraPosition.collectAsState().value
    val coroutineScope = rememberCoroutineScope()

    val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)

    // Keyed on Unit, so it runs once when HomeScreen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getAdvertisements(true)
    }

    // Only enabled while a category is selected, so otherwise back leaves the screen as usual. The
    // first back press closes the map; the next clears the filters and reloads the list.
    BackHandler(enabled = filters.adsType != AdsTypes.NONE) {
        if (filters.adsType != AdsTypes.NONE) {
            if (isMapVisible.value) {
                isMapVisible.value = false
            } else {
                // Order matters. Filters are set and the pager reset before the load, so
                // getAdvertisements runs with the new filter from a fresh pager. Every filter
                // change below repeats this sequence.
                viewModel.setNewFilters(FilterEntity())
                viewModel.resetPager()
                viewModel.getAdvertisements()
            }
        }

    }

    HomeScreenContent(
        modifier = modifier,
        advertisementState = advertisementsState.value,
        onFavoriteClick = { entity, isFav ->
            if (viewModel.isSignedIn() && entity.id != null) {
                // isFav is the current state, so true removes the favourite and false adds it.
                if (isFav) {
                    viewModel.deleteFromFav(entity.id)
                } else viewModel.markAsFavorite(entity.id)
            } else onLogout()
        },
        onAdsClicked = { ads ->
            runCatching {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent("open_details_screen_from_home", null)
                navigate("${MainFlowRoutes.ADVERTISEMENT_DETAILS.route}?advertisementId=${ads.id}&isMine=${ads.isMine}")
            }
        },
        onLoadMoreAds = {
            viewModel.getAdvertisements()
        },
        onRefresh = {
            if (isMapVisible.value) {
                // currentCameraPosition is the value captured at the last recomposition; map
                // points are reloaded for that area.
                viewModel.getMapAdvertisements(currentCameraPosition)
            } else {
                viewModel.resetPager()
                viewModel.getAdvertisements()
            }
        },
        onFilterClick = {
            coroutineScope.launch {
                modalSheetState.show()
            }
        },
        onSubscriptionsClicked = {
            navigate(MainFlowRoutes.SUBSCRIPTIONS.route)
        },
        onPositionChanged = { position ->
            viewModel.setCameraPosition(position)
            viewModel.getMapAdvertisements(position)
        },
        mapAdvertisementState = mapAdvertisementState.value,
        isHomeAdvertisementMapVisible = isMapVisible,
        onCategoryReset = {
            if (isMapVisible.value) {
                isMapVisible.value = false
            } else {
                viewModel.setNewFilters(FilterEntity())
                viewModel.resetPager()
                viewModel.getAdvertisements()
            }

        },
        onCategoryClick = { category ->
            val clickedCategory = when (category) {
                CategoriesEnum.TRANSPORT -> AdsTypes.TRANSPORT
                CategoriesEnum.REAL_ESTATE -> AdsTypes.REALTIES
                CategoriesEnum.EVENTS -> AdsTypes.EVENT
                CategoriesEnum.SERVICES -> AdsTypes.SERVICE
                CategoriesEnum.FINANCE -> AdsTypes.FINANCE
                CategoriesEnum.BEAUTY -> AdsTypes.BEAUTY
                CategoriesEnum.EXCURSIONS -> AdsTypes.EXCURSION
                CategoriesEnum.MARKET -> AdsTypes.MARKET
                else -> null
            }
            clickedCategory?.let {
                // In map mode the category goes into the map request only. The stored filters and
                // the list pager stay unchanged.
                if (isMapVisible.value) {
                    viewModel.getMapAdvertisements(
                        currentCameraPosition,
                        FilterEntity(clickedCategory)
                    )
                } else {
                    viewModel.setNewFilters(FilterEntity(clickedCategory))
                    viewModel.resetPager()
                    viewModel.getAdvertisements()
                }
            }

        },
        advertisementDetailsState = viewModel.advertisementDetailsState.collectAsState().value,
        filters = filters,
        locationPermissionState = locationPermissionState,
        onSearchClicked = { navigate(MainFlowRoutes.SEARCH.route) },
        onMapAdsClicked = { adsId -> viewModel.getAdvertisementDetails(adsId) },
    )

    // The keyboard is hidden outside the coroutine, so it goes away at once rather than after the
    // sheet animation.
    val keyboardController = LocalSoftwareKeyboardController.current
    // zIndex 1000 is above the 999 given to the map toggle card.
    FilterAdsBottomSheet(
        modifier = Modifier.zIndex(1000f),
        modalSheetState = modalSheetState,
        cities = viewModel.getCities().plus(
            Location(
                null,
                stringResource(id = R.string.all),
            )
        ),
        onApplyButtonClick = { filterEntity ->
            keyboardController?.hide()
            coroutineScope.launch {
                // hide() suspends until the sheet has closed, so the new filters are applied and
                // loaded only after that.
                modalSheetState.hide()
                viewModel.setNewFilters(filterEntity)
                viewModel.resetPager()
                viewModel.getAdvertisements()
                // The map's points were cleared with the old filters: load them again.
                if (isMapVisible.value) viewModel.getMapAdvertisements(currentCameraPosition)
            }
        },
        adsFilters = filters,
        isMap = isMapVisible.value
    )

}

/**
 * A Composable function that displays the content for the home screen.
 * @param modifier A [Modifier] instance to customize the layout.
 * @param advertisementState A [PaginatedResponse] instance containing the current state of the advertisements.
 * @param onFavoriteClick A function that will be invoked when the user clicks on the favorite button.
 * @param onAdsClicked A function that will be invoked when the user clicks on an advertisement item.
 * @param onLoadMoreAds A function that will be invoked when the list of advertisements needs to be loaded more.
 * @param onRefresh A function that will be invoked when the list of advertisements needs to be refreshed.
 * @param onFilterClick A function that will be invoked when the user clicks on the filter button.
 * @param onSubscriptionsClicked A function that will be invoked when the user clicks on the subscriptions button.
 * @param onPositionChanged A function that will be invoked when the position of the advertisement map is changed.
 * @param mapAdvertisementState A [PaginatedResponse] instance containing the current state of the map advertisements.
 * @param isHomeAdvertisementMapVisible A [MutableState] instance containing whether or not the home advertisement map is currently visible.
 * @param onCategoryReset A function that will be invoked when the user resets a category filter.
 * @param onCategoryClick A function that will be invoked when the user clicks on a category button.
 * @param advertisementDetailsState A [Response] instance containing the current state of the advertisement details.
 * @param filters The currently applied filters.
 * @param locationPermissionState A [PermissionState] instance containing the current state of the location permission.
 * @param onSearchClicked A function that will be invoked when the user clicks on the search button.
 * @param onMapAdsClicked A function that will be invoked when the user clicks on a map advertisement item.
 */
@SuppressLint("UnrememberedMutableState")
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreenContent(
    modifier: Modifier,
    advertisementState: PaginatedResponse<AdvertisementEntity>,
    onFavoriteClick: (AdvertisementEntity, state: Boolean) -> Unit,
    onAdsClicked: (AdvertisementEntity) -> Unit,
    onLoadMoreAds: () -> Unit,
    onRefresh: () -> Unit,
    onFilterClick: () -> Unit,
    onSubscriptionsClicked: () -> Unit,
    onPositionChanged: (CameraPosition) -> Unit,
    mapAdvertisementState: PaginatedResponse<Point>,
    isHomeAdvertisementMapVisible: MutableState<Boolean>,
    onCategoryReset: () -> Unit,
    onCategoryClick: (CategoriesEnum) -> Unit,
    advertisementDetailsState: Response<AdvertisementEntity>,
    filters: FilterEntity,
    locationPermissionState: PermissionState?,
    onSearchClicked: () -> Unit,
    onMapAdsClicked: (Int) -> Unit,
) {
    val isRefreshing = remember {
        mutableStateOf(false)
    }
    val swipeToRefreshState =
        rememberSwipeRefreshState(isRefreshing = isRefreshing.value)
    val permissionDialogVisibility = remember {
        mutableStateOf(false)
    }
    // Tied to this composition; camera animations launched from it are cancelled when the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val userLocation = remember {
        mutableStateOf<LatLng?>(null)
    }
    val context = LocalContext.current
    val mapInitiallyShown = remember { mutableStateOf(false) }
    val locationData = remember { LocationLiveData(context) }
    // The camera starts on Constants.BALI_CENTER at zoom 10, the same view the reset button
    // animates back to.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(Constants.BALI_CENTER, 10f)
    }
    val isNewNotification = remember { mutableStateOf(false) }


    Scaffold(
        topBar = {
            MainTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(20.dp),
                isNewNotification = isNewNotification,
                onFilterClick = onFilterClick,
                onNotificationsClick = onSubscriptionsClicked,
                isTitled = false,
                isCategorySelected = filters.adsType != AdsTypes.NONE,
                onBackClicked = onCategoryReset,
                onSearchClicked = onSearchClicked

            )
        },
        modifier = modifier
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // rememberSaveable writes the selected Point into saved state, so Point must be a type
            // a Bundle can hold when that state is saved.
            val selectedState = rememberSaveable { mutableStateOf<Point?>(null) }

            // AnimatedContent removes whichever side is not shown. Anything remembered inside
            // HomeAdvertisementMap (the permission-asked flag, the cached position) starts over
            // each time the map is opened. The camera, selection, user location and dialog flag
            // are held above this switch, so they survive toggling.
            AnimatedContent(targetState = isHomeAdvertisementMapVisible.value, label = "") { mapVisible ->
                if (mapVisible) {
                    HomeAdvertisementMap(
                        modifier = Modifier.fillMaxSize(),
                        onPositionChanged = onPositionChanged,
                        mapAdvertisementState = mapAdvertisementState,
                        onAdvertisementClicked = onMapAdsClicked,
                        selectedMarkerState = selectedState,
                        cameraPositionState = cameraPositionState,
                        permissionDialogVisibility = permissionDialogVisibility,
                        locationPermissionState = locationPermissionState,
                        data = locationData,
                        userLocation = userLocation,
                        mapInitiallyShown = mapInitiallyShown
                    )
                } else {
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
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The details card needs both successfully loaded details and a marker
                    // selected while the map is shown.
                    if (advertisementDetailsState is Response.Success)
                        AnimatedVisibility(visible = isHomeAdvertisementMapVisible.value && (selectedState.value != null)) {
                            HomeDetailsCard(advertisementDetailsState, onAdsClicked)
                        }
                    // On the map, two controls share the row and are pushed to the edges. In the
                    // list, only the toggle is shown, centred.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 25.dp, end = 25.dp),
                        horizontalArrangement = if (isHomeAdvertisementMapVisible.value) {
                            Arrangement.SpaceBetween
                        } else Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        if (isHomeAdvertisementMapVisible.value) {
                            // Moves the map camera back to the default area
                            Card(
                                modifier = Modifier
                                    .padding(bottom = 25.dp)
                                    .clickable(
                                        interactionSource = NoRippleInteractionSource(),
                                        indication = null
                                    ) {
                                        coroutineScope.launch {
                                            cameraPositionState.animate(
                                                CameraUpdateFactory.newLatLngZoom(Constants.BALI_CENTER, 10f)
                                            )
                                        }
                                    },
                                shape = RoundedCornerShape(17.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = white
                                )
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_my_location),
                                    contentDescription = null,
                                    modifier = Modifier.padding(10.dp)
                                )
                            }
                        }

                        // The map toggle and my-location button exist only while a category is
                        // selected, so the map can only be opened with a category filter.
                        if (filters.adsType != AdsTypes.NONE) {
                            Card(
                                modifier = Modifier
                                    .padding(bottom = 25.dp)
                                    .zIndex(999f)
                                    .clickable(
                                        interactionSource = NoRippleInteractionSource(),
                                        indication = null
                                    ) {
                                        // Flips the state owned by HomeScreen, so the back handler
                                        // and refresh see the same mode.
                                        isHomeAdvertisementMapVisible.value = !isHomeAdvertisementMapVisible.value
                                        // Opening the map loads the points around the camera.
                                        if (isHomeAdvertisementMapVisible.value) onPositionChanged(cameraPositionState.position)
                                    },
                                shape = RoundedCornerShape(17.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = white
                                )
                            ) {
                                HomeCardContent(isHomeAdvertisementMapVisible.value)
                            }
                            if (isHomeAdvertisementMapVisible.value) {
                                Image(
                                    painter = painterResource(R.drawable.ic_my_location),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(bottom = 22.dp)
                                        .clickable(
                                            interactionSource = NoRippleInteractionSource(),
                                            indication = null
                                        ) {
                                            // With the permission granted, this zooms to the last
                                            // known user location at zoom 15; with no fix yet,
                                            // nothing happens. Without the permission, the dialog
                                            // is shown, and its confirm button asks again.
                                            if (locationPermissionState?.status == PermissionStatus.Granted) {
                                                userLocation.value?.let { location ->
                                                    coroutineScope.launch {
                                                        cameraPositionState.animate(
                                                            CameraUpdateFactory.newLatLngZoom(location, 15f)
                                                        )
                                                    }
                                                }
                                            } else permissionDialogVisibility.value = true
                                        }
                                )
                            }
                        }
                    }

                }
            }
        }
    }

}

/**
 * A Composable function for the home advertisement map.
 * @param modifier Modifier instance for laying out this composable within a parent.
 * @param onPositionChanged Function that is invoked with the new CameraPosition after the user moved the map.
 * @param mapAdvertisementState PaginatedResponse instance containing the current state of the map advertisements.
 * @param onAdvertisementClicked Function that is invoked with the ID of the clicked advertisement.
 * @param selectedMarkerState MutableState instance containing the currently selected marker.
 * @param cameraPositionState CameraPositionState instance containing the current state of the map camera.
 * @param permissionDialogVisibility MutableState instance containing whether the location permission dialog is shown.
 * @param locationPermissionState PermissionState instance containing the current state of the location permission.
 * @param data LocationLiveData instance containing the current user location data.
 * @param userLocation MutableState instance containing the current user location.
 * @param mapInitiallyShown MutableState instance containing whether or not the map has initially been shown.
 */
@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun HomeAdvertisementMap(
    modifier: Modifier,
    onPositionChanged: (CameraPosition) -> Unit,
    mapAdvertisementState: PaginatedResponse<Point>,
    onAdvertisementClicked: (Int) -> Unit,
    selectedMarkerState: MutableState<Point?>,
    cameraPositionState: CameraPositionState,
    permissionDialogVisibility: MutableState<Boolean>,
    locationPermissionState: PermissionState?,
    data: LocationLiveData,
    userLocation: MutableState<LatLng?>,
    mapInitiallyShown: MutableState<Boolean>
) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        val points = mapAdvertisementState.data
        val isPermissionAsked = remember { mutableStateOf(false) }
        val cachedPosition = remember { mutableStateOf(cameraPositionState.position) }
        // Keyed on isMoving, so this runs once when movement starts and once when it stops. Only a
        // stop after a user gesture reports the new position. Camera changes made in code never
        // trigger a map reload: the reset button, the my-location button, location updates and
        // centring on a selected marker all move the camera in code.
        LaunchedEffect(cameraPositionState.isMoving) {
            if (!cameraPositionState.isMoving && cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
                cachedPosition.value = cameraPositionState.position
                onPositionChanged(cachedPosition.value)
            }
        }

        // Runs during composition. When reloaded data no longer contains the selected point
        // (compared with equals), the selection is cleared. That also hides the details card and
        // the separately drawn selected marker.
        if (!points.contains(selectedMarkerState.value)) {
            selectedMarkerState.value = null
        }
        // The my-location layer is enabled only with the permission granted, because the Maps SDK
        // throws a SecurityException when it is enabled without it.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = if (locationPermissionState?.status == PermissionStatus.Granted)
                MapProperties(
                    isMyLocationEnabled = true,
                )
            else MapProperties(),
            uiSettings = MapUiSettings(
                zoomControlsEnabled = false,
            ),
            content = {
                points.forEach { point ->
                    val markerState = MarkerState(
                        position = LatLng(
                            point.latitude,
                            point.longitude
                        ),

                        )
                    // The selected point is drawn separately on top of the others
                    MarkerComposable(
                        state = markerState,
                        visible = !(selectedMarkerState.value != null && selectedMarkerState.value?.id == point.id),
                        zIndex = 0f,
                        onClick = {
                            selectedMarkerState.value = point
                            onAdvertisementClicked(point.id)
                            true
                        }
                    ) {
                        MapPointMarker(point)
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && locationPermissionState?.status == PermissionStatus.Granted) {

                    // On API 31 and higher, updates are started here and then observed, once while
                    // the map shows; the observer is removed when it goes. Below 31, only the
                    // observer is attached (see the last branch).
                    val lifeCycle = LocalLifecycleOwner.current
                    DisposableEffect(data, lifeCycle) {
                        data.startLocationUpdates()
                        val observer = Observer<LatLng?> { location ->
                            mapInitiallyShown.value = true
                            userLocation.value = location

                        }
                        data.observe(lifeCycle, observer)
                        onDispose { data.removeObserver(observer) }
                    }

                    // Each new user location moves the camera straight to it at zoom 15, without
                    // animation. A null location leaves the camera where it is.
                    LaunchedEffect(key1 = userLocation.value) {
                        userLocation.value?.let { location ->
                            cameraPositionState.position =
                                CameraPosition.fromLatLngZoom(location, 15f)
                        }
                    }
                } else if (locationPermissionState?.status != PermissionStatus.Granted && !isPermissionAsked.value) {
                    // Requested at most once per opening of the map, because isPermissionAsked
                    // lives inside this composable.
                    locationPermissionState?.launchPermissionRequest()
                    isPermissionAsked.value = true

                } else if (locationPermissionState?.status == PermissionStatus.Granted && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    val lifeCycle = LocalLifecycleOwner.current
                    DisposableEffect(data, lifeCycle) {
                        val observer = Observer<LatLng?> { location ->
                            mapInitiallyShown.value = true
                            userLocation.value = location

                        }
                        data.observe(lifeCycle, observer)
                        onDispose { data.removeObserver(observer) }
                    }
                }
                LaunchedEffect(selectedMarkerState.value) {
                    // newLatLng keeps the current zoom and only centres on the selected point. The
                    // move is not a gesture, so it is not reported as a position change.
                    selectedMarkerState.value?.let { selected ->
                        cameraPositionState.move(
                            CameraUpdateFactory.newLatLng(
                                LatLng(
                                    selected.latitude,
                                    selected.longitude
                                )
                            )
                        )
                    }
                }
                val selectedPoint = selectedMarkerState.value
                if (selectedPoint != null)
                    key(selectedPoint) {
                        // Drawn at zIndex 1, above the regular markers at 0. Tapping it clears the
                        // selection.
                        MarkerComposable(
                            state = MarkerState(
                                position = LatLng(
                                    selectedPoint.latitude,
                                    selectedPoint.longitude
                                )
                            ),
                            zIndex = 1f,
                            onClick = {
                                selectedMarkerState.value = null
                                true
                            }
                        ) {
                            SelectedMapPointMarker(points, selectedPoint)
                        }
                    }
            }
        )

        // Shown once per error, not on every recomposition.
        if (mapAdvertisementState.error != null) {
            val toast = Toast.makeText(
                LocalContext.current,
                stringResource(R.string.error_msg),
                Toast.LENGTH_SHORT
            )
            LaunchedEffect(mapAdvertisementState.error) { toast.show() }
        }
        // Confirming closes the dialog and asks for the permission again; dismissing only closes
        // it.
        ReusableDialog(
            onDismiss = { permissionDialogVisibility.value = false },
            onConfirm = {
                permissionDialogVisibility.value = false
                locationPermissionState?.launchPermissionRequest()
            },
            titleTextRes = R.string.location_required,
            isVisible = permissionDialogVisibility.value
        )

    }
}

/**
 * Checks if the given user location is within the specified radius (in kilometers) around the center point.
 *
 * @param userLocation The user's current location.
 * @param center The center point of the area.
 * @param radiusKm The radius (in kilometers) around the center point to check.
 * @return `true` if the user location is within the specified radius around the center point, `false` otherwise.
 */
fun isUserWithinRadius(userLocation: LatLng, center: LatLng, radiusKm: Double): Boolean {
    // Haversine great-circle distance on a sphere with the mean Earth radius; inputs are in
    // degrees. For example, two points 1° of latitude apart on the same meridian give dLat ≈
    // 0.017453 rad, a ≈ 7.615e-5, c ≈ 0.017453 and a distance of about 111.2 km.
    val earthRadiusKm = 6371.0
    val dLat = Math.toRadians(center.latitude - userLocation.latitude)
    val dLon = Math.toRadians(center.longitude - userLocation.longitude)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(userLocation.latitude)) *
            cos(Math.toRadians(center.latitude)) * sin(dLon / 2).pow(2)
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    val distance = earthRadiusKm * c

    // A distance exactly equal to radiusKm counts as inside.
    return distance <= radiusKm
}

/**
 * A composable function that displays the list of advertisements on the home screen, along with swipe to refresh functionality.
 *
 * @param advertisementState The current state of the advertisements being displayed.
 * @param onFavoriteClick A callback function that is triggered when an advertisement is marked as a favorite/unfavorite.
 * @param onAdsClicked A callback function that is triggered when an advertisement is clicked.
 * @param onLoadMoreAds A callback function that is triggered when more advertisements need to be loaded.
 * @param onRefresh A callback function that is triggered when the screen is refreshed.
 * @param swipeToRefreshState The state of the swipe to refresh functionality.
 * @param modifier A modifier to be applied to the layout.
 * @param onCategoryClick A callback function that is triggered when a category is clicked.
 * @param filters The current filters for the advertisements being displayed.
 */
@Composable
fun HomeAdvertisementList(
    advertisementState: PaginatedResponse<AdvertisementEntity>,
    onFavoriteClick: (AdvertisementEntity, state: Boolean) -> Unit,
    onAdsClicked: (AdvertisementEntity) -> Unit,
    onLoadMoreAds: () -> Unit,
    onRefresh: () -> Unit,
    swipeToRefreshState: SwipeRefreshState,
    modifier: Modifier,
    onCategoryClick: (CategoriesEnum) -> Unit,
    filters: FilterEntity
) {

    SwipeRefresh(
        state = swipeToRefreshState,
        onRefresh = onRefresh,
        indicator = { _, _ -> },
        content = {
            val isCacheError = (advertisementState.error != null || advertisementState.errorCode != null) && !advertisementState.isLoading
            if (advertisementState.data.isEmpty() && !advertisementState.isLoading && !isCacheError) Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                PlaceholderWithTextBelow(
                    modifier = Modifier.align(Alignment.Center),
                    image = painterResource(R.drawable.ic_favorites_placeholder),
                    text = stringResource(id = R.string.home_empty_text),
                    iconColor = grayAE,
                    textTopPadding = 45.dp
                )
            }
            if (isCacheError) when (advertisementState.error) {
                is UnknownHostException -> {
                    LazyColumn(
                        modifier = modifier,
                        content = {
                            item {
                                AdvertisementErrorSection()
                            }
                        }
                    )
                }
            }
            if (advertisementState.isLoading && advertisementState.data.isEmpty()) {
                // The full-size loader shows only while nothing is displayed yet. Later pages load
                // with the list still visible.
                DotLoader(modifier = modifier, dotSize = 20.dp, spaceBetween = 3.dp)
            }

            when (advertisementState.error) {
                // `!is` also matches a null error. The list is drawn when there is no error and
                // for every error type except UnknownHostException, which gets the error section
                // above instead.
                !is UnknownHostException -> {
                    // With no category, the home layout with the category header is used;
                    // otherwise the single-column category list.
                    if (filters.adsType == AdsTypes.NONE)
                        HomeScreenScrollableSection(
                            modifier = modifier,
                            adsState = advertisementState,
                            onFavoriteClick = onFavoriteClick,
                            onAdvertisementClick = onAdsClicked,
                            onLoadMoreAds = onLoadMoreAds,
                            onCategoryClick = onCategoryClick,
                        )
                    else CategoryScrollableSection(
                        modifier = modifier,
                        adsState = advertisementState,
                        onFavoriteClick = onFavoriteClick,
                        onAdvertisementClick = onAdsClicked,
                        onLoadMoreAds = onLoadMoreAds,
                    )

                }
            }

        },
    )

}

/**
 * Composable function that represents the home screen of the application, which is scrollable and can display categories and advertisements.
 *
 * @param modifier the modifier for the composable
 * @param adsState the state of the paginated response for the advertisements
 * @param onFavoriteClick the function to be called when the user clicks on the favorite icon
 * @param onAdvertisementClick the function to be called when the user clicks on an advertisement
 * @param onLoadMoreAds the function to be called when the user scrolls to the end of the list and needs to load more advertisements
 * @param onCategoryClick the function to be called when the user clicks on a category
 */
@Composable
fun HomeScreenScrollableSection(
    modifier: Modifier,
    adsState: PaginatedResponse<AdvertisementEntity>,
    onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
    onAdvertisementClick: (AdvertisementEntity) -> Unit,
    onLoadMoreAds: () -> Unit,
    onCategoryClick: (CategoriesEnum) -> Unit,

    ) {
    // Held outside the lazy item, so the header keeps its scroll offset after scrolling out of
    // view and back.
    val scrollState = rememberScrollState()
    LazyColumn(
        modifier = modifier,
    ) {
        item {
            ScrollableSectionHeader(
                scrollState,
                onCategoryClick = onCategoryClick,
            )

        }
        // Each row shows two advertisements; an odd last one gets a row of its own
        items((adsState.data.size + 1) / 2) {

            // index is the row number, not the position of an ad in adsState.data.
            ScrollableSectionItem(
                adsState = adsState,
                index = it,
                onLoadMoreAds = onLoadMoreAds,
                onAdvertisementClick = onAdvertisementClick,
                onFavoriteClick = onFavoriteClick
            )


        }
    }
}

/**
 * Composable function representing the scrollable section for the selected category.
 *
 * @param modifier Modifier for the scrollable section.
 * @param adsState The response of the advertisements to display.
 * @param onFavoriteClick Callback function for when an advertisement is marked as a favorite or unfavorite.
 * @param onAdvertisementClick Callback function for when an advertisement is clicked.
 * @param onLoadMoreAds Callback function for when more advertisements need to be loaded.
 */
@Composable
fun CategoryScrollableSection(
    modifier: Modifier,
    adsState: PaginatedResponse<AdvertisementEntity>,
    onFavoriteClick: (AdvertisementEntity, Boolean) -> Unit,
    onAdvertisementClick: (AdvertisementEntity) -> Unit,
    onLoadMoreAds: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            content = {
                items(adsState.data.size) {
                    CategoryItem(adsState, it, onLoadMoreAds, onAdvertisementClick, onFavoriteClick)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * The preview of the home screen
 *
 * @see HomeScreen
 */
@OptIn(ExperimentalPermissionsApi::class)
@Preview
@Composable
fun HomeScreenPreview() {
    // Ten fake ads, map hidden, no permission state and details still loading, so only the list is
    // drawn.
    HomeScreenContent(
        modifier = Modifier
            .background(whiteFa)
            .fillMaxSize(),
        advertisementState = PaginatedResponse(
            data = getFakeAdvertisementList(10)
        ),
        onFavoriteClick = { _: AdvertisementEntity, _: Boolean -> },
        onAdsClicked = {},
        onLoadMoreAds = {},
        onRefresh = {},
        onFilterClick = {},
        onSubscriptionsClicked = {},
        onPositionChanged = {},
        mapAdvertisementState = PaginatedResponse(),
        isHomeAdvertisementMapVisible = remember {
            mutableStateOf(
                false
            )
        },
        onCategoryReset = {},
        onCategoryClick = {},
        advertisementDetailsState = Response.Loading(),
        filters = FilterEntity(),
        locationPermissionState = null,
        onSearchClicked = {},
        onMapAdsClicked = {}
    )
}
