/*
 * Shows the user's favorite advertisements as a paged list with pull-to-refresh, driven by the
 * PaginatedResponse that FavoritesViewModel exposes as advertisementsState. FavoritesScreen
 * connects analytics events, navigation and view-model calls to FavoritesScreenContent.
 * FavoritesScreenContent picks what to draw: a no-internet item, an error toast, a full-screen
 * loader, an empty placeholder or the list. FavoritesScreenScrollableSection asks for the next
 * page when its last row is composed. A refresh calls resetPager before getAdvertisements, so that
 * order has to be kept.
 */
package me.bali.home.presentation.ui.main.favorites

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.tests.getFakeAdvertisementList
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.app_bars.MainTopBar
import me.bali.home.presentation.components.items.AdvertisementItem
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.grayAE

@Composable
fun FavoritesScreen(
    modifier: Modifier,
    viewModel: FavoritesViewModel = hiltViewModel(),
    onLogout: () -> Unit,
    navigate: (String) -> Unit
) {
    val listState = rememberLazyListState()
    // The sign-in check runs once while the screen stays in composition, so a later change of
    // sign-in state is not picked up here.
    val isSignedIn = remember { viewModel.isSignedIn() }
    // Reading the collected value makes the screen recompose each time the view model emits a new
    // PaginatedResponse.
    val advertisementState = viewModel.advertisementsState.collectAsState().value
    val context = LocalContext.current

    if (!isSignedIn) {
        // This runs once when the screen enters composition. runCatching swallows any exception
        // from analytics or onLogout, so a failure leaves the user on this screen without any
        // message.
        LaunchedEffect(Unit) {
            kotlin.runCatching {
                FirebaseAnalytics.getInstance(context)
                    .logEvent("sign_in_from_favorites_screen", null)
                onLogout()
            }
        }
    }

    // The first fetch passes true and runs once per entry into composition. It is outside the
    // sign-in check, so it also runs for signed-out users.
    LaunchedEffect(Unit) {
        viewModel.getAdvertisements(true)
    }

    // Refresh and load-more both go through getAdvertisements. Only refresh calls resetPager
    // first, so page state is reset before the new fetch.
    FavoritesScreenContent(
        modifier = modifier,
        advertisementState = advertisementState,
        onDeleteFavoriteClicked = {
            FirebaseAnalytics.getInstance(context)
                .logEvent("delete_from_favorites", null)
            viewModel.deleteFromFav(it)
        },
        onAdvertisementClick = {
            kotlin.runCatching {
                FirebaseAnalytics.getInstance(context)
                    .logEvent("open_details_screen_from_favorites", null)
                // For an advertisement with id 7 and isMine false, this appends
                // ?advertisementId=7&isMine=false to the details route. Any navigation exception
                // is swallowed by the surrounding runCatching.
                navigate(
                    "${MainFlowRoutes.ADVERTISEMENT_DETAILS.route}?advertisementId=${it.id}&isMine=${it.isMine}"
                )
            }
        },
        onLoadMoreAdvertisements = { viewModel.getAdvertisements() },
        onRefresh = {
            viewModel.resetPager()
            viewModel.getAdvertisements()
        },
        lazyListState = listState
    )
}

@Composable
fun FavoritesScreenContent(
    modifier: Modifier,
    advertisementState: PaginatedResponse<AdvertisementEntity>,
    onDeleteFavoriteClicked: (Int) -> Unit,
    onAdvertisementClick: (AdvertisementEntity) -> Unit,
    onLoadMoreAdvertisements: () -> Unit,
    onRefresh: () -> Unit,
    lazyListState: LazyListState
) {
    val isRefreshing by remember { mutableStateOf(false) }
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
    val isNewNotification = remember { mutableStateOf(false) }

    Scaffold(
        modifier = modifier,
        topBar = {
            MainTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(20.dp),
                isNewNotification = isNewNotification,
                onNotificationsClick = {},
                categoryTitle = stringResource(id = R.string.favorites),
                isTitled = true,
                isCategorySelected = false,
            )
        }
    ) { paddingValues ->
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = { onRefresh() },
            indicator = { state, trigger ->
                SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
            },
        ) {
            // An error is only reported once loading has finished
            val hasError =
                (advertisementState.error != null || advertisementState.errorCode != null) && !advertisementState.isLoading
            // hasError is false while a request is running, so an error from a previous request
            // stays hidden until loading ends.
            if (hasError) {
                // An UnknownHostException replaces the list with NoInternetItem. It sits in a
                // one-item LazyColumn, and fillParentMaxSize fills the viewport, so the
                // SwipeRefresh still has scrollable content and a pull can retry.
                if (advertisementState.error is UnknownHostException) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                    ) {
                        item {
                            NoInternetItem(
                                modifier = Modifier
                                    .fillParentMaxSize()
                                    .padding(8.dp)
                            )
                        }
                    }
                } else {
                    // The toast object is rebuilt on every recomposition but shown only when the
                    // error or errorCode key changes. For these errors the list below is still
                    // composed.
                    val toast = Toast.makeText(
                        LocalContext.current, stringResource(R.string.error_msg), Toast.LENGTH_SHORT
                    )
                    // Shown once per error, not on every recomposition.
                    LaunchedEffect(advertisementState.error, advertisementState.errorCode) { toast.show() }
                }
            }

            // The full-screen loader appears only while the first page loads. Later pages use the
            // footer loader in the scrollable section instead.
            if (advertisementState.isLoading && advertisementState.data.isEmpty()) {
                DotLoader(
                    Modifier.fillMaxSize(),
                    3,
                    20.dp,
                    blue4A,
                    spaceBetween = 3.dp
                )
            }

            // The empty placeholder also requires no error. This stops a failed load from looking
            // like an empty favorites list.
            if (advertisementState.data.isEmpty() && !advertisementState.isLoading && !hasError) {
                Box(
                    modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
                ) {
                    PlaceholderWithTextBelow(
                        Modifier.align(Alignment.Center),
                        painterResource(id = R.drawable.ic_favorites_placeholder),
                        stringResource(id = R.string.nothing_to_show_here),
                        grayAE,
                        45.dp
                    )
                }
            }

            // The list is composed in every case except UnknownHostException, including empty
            // data. It is drawn over the loader or placeholder inside the SwipeRefresh box.
            if (advertisementState.error !is UnknownHostException) {
                FavoritesScreenScrollableSection(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    onFavoriteClick = onDeleteFavoriteClicked,
                    onAdvertisementClick = onAdvertisementClick,
                    onLoadMoreAdvertisements = onLoadMoreAdvertisements,
                    advertisementState = advertisementState,
                    lazyListState = lazyListState
                )
            }
        }
    }
}

@Composable
fun FavoritesScreenScrollableSection(
    modifier: Modifier,
    onFavoriteClick: (Int) -> Unit,
    onAdvertisementClick: (AdvertisementEntity) -> Unit,
    onLoadMoreAdvertisements: () -> Unit,
    advertisementState: PaginatedResponse<AdvertisementEntity>,
    lazyListState: LazyListState
) {
    LazyColumn(
        modifier = modifier,
        state = lazyListState
    ) {
        // Rows are addressed by index into data, so each composition reads the current list held
        // by advertisementState.
        items(advertisementState.data.size) {
            val currentAdvertisement: AdvertisementEntity = advertisementState.data[it]
            // Example: with 10 items, composing index 9 meets 9 >= 9. If the state is not loading
            // and the end is not reached, the next page is requested. The call happens during
            // composition, so the isLoading guard is what stops repeated requests once the view
            // model marks loading.
            if (!advertisementState.isLoading && it >= (advertisementState.data.size) - 1) {
                if (!advertisementState.isEndReached) {
                    onLoadMoreAdvertisements()
                }
            }
            AdvertisementItem(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 15.dp),
                onCardClick = { onAdvertisementClick(currentAdvertisement) },
                onFavoriteClick = { currentAdvertisement.id?.let { id -> onFavoriteClick(id) } },
                isFavorite = currentAdvertisement.isFavorite ?: true,
                advertisementEntity = currentAdvertisement
            )
        }

        // The footer loader appears under existing rows while a further page loads.
        if (advertisementState.isLoading && advertisementState.data.isNotEmpty()) {
            item {
                DotLoader(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun FavoritesScreenPreview() {
    // The preview supplies ten fake advertisements and no-op callbacks. All other state fields use
    // PaginatedResponse's defaults.
    FavoritesScreenContent(
        modifier = Modifier.fillMaxSize(),
        advertisementState = PaginatedResponse(
            data = getFakeAdvertisementList(10).toMutableList(),
        ),
        onDeleteFavoriteClicked = {},
        onAdvertisementClick = {},
        onLoadMoreAdvertisements = {},
        onRefresh = {},
        lazyListState = rememberLazyListState()
    )
}
