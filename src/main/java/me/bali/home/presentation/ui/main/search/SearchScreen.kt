/*
 * Shows a searchable list of advertisements. SearchScreen collects the query and the paginated ad
 * state from SearchViewModel and hands them to the stateless SearchScreenContent along with
 * callbacks. Typing is forwarded to the view model's search, and scrolling to the last row asks it
 * for the next page. On entry the content focuses the search bar and raises the keyboard. The
 * preview renders the content with a default PaginatedResponse and no-op callbacks, so no view
 * model is needed.
 */
package me.bali.home.presentation.ui.main.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import me.bali.home.R
import me.bali.home.common.PaginatedResponse
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.app_bars.SearchTopBar
import me.bali.home.presentation.components.placeholders.PlaceholderWithTextBelow
import me.bali.home.presentation.theme.grayAE

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    model: SearchViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    onOpenAdsClick: (id: Int, belongsToMe: Boolean) -> Unit,
) {
    // collectAsState recomposes this screen whenever either flow emits, so the content always
    // receives the latest query and page state.
    val searchQuery by model.searchQuery.collectAsState()
    val adsState by model.advertisementsState.collectAsState()
    val onTextChange: (String) -> Unit = { model.searchAds(query = it) }
    // Scroll-triggered page loads pass isRefreshing = false.
    val onLoadMoreAds: () -> Unit = { model.loadAds(isRefreshing = false) }
    // Keyed on onOpenAdsClick, so the same wrapper lambda is reused across recompositions until
    // the caller passes a new callback. An ad whose id is null is reported as -1.
    val onResultClick: (AdvertisementEntity) -> Unit = remember(onOpenAdsClick) {
        { onOpenAdsClick(it.id ?: -1, it.isMine) }
    }
    SearchScreenContent(
        modifier = modifier,
        searchQuery = searchQuery,
        adsState = adsState,
        onTextChange = onTextChange,
        onLoadMoreAds = onLoadMoreAds,
        onBackPress = onBackPressed,
        onResultClick = onResultClick,
    )
}

@Composable
fun SearchScreenContent(
    modifier: Modifier,
    searchQuery: String,
    adsState: PaginatedResponse<AdvertisementEntity>,
    onTextChange: (String) -> Unit,
    onLoadMoreAds: () -> Unit,
    onBackPress: () -> Unit,
    onResultClick: (AdvertisementEntity) -> Unit,
) {
    val keyboardManager = LocalSoftwareKeyboardController.current
    val searchTopBarFocusRequester = remember { FocusRequester() }
    Scaffold(
        modifier = modifier,
        topBar = {
            SearchTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(searchTopBarFocusRequester)
                    .padding(top = 10.dp),
                searchQuery = searchQuery,
                onTextChange = onTextChange,
                onBackButtonClicked = onBackPress
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // With no data the LazyColumn below has no rows, so only this centered placeholder is
            // visible. It appears whenever the list is empty, not only before the first query.
            if (adsState.data.isEmpty()) {
                PlaceholderWithTextBelow(
                    image = painterResource(id = R.drawable.ic_favorites_placeholder),
                    text = stringResource(id = R.string.enter_text_to_search_for_ads),
                    iconColor = grayAE,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The item block receives the row index. The ad is read by position from the
                // current data list.
                items(adsState.data.size) {
                    val ad = adsState.data[it]
                    // Request the next page once the last item is shown
                    if (adsState.isLoading.not() && it >= adsState.data.size - 1 && adsState.isEndReached.not()) {
                        // Example: with 20 loaded ads, row 19 satisfies it >= 19 and triggers a
                        // load. The isLoading check keeps repeated compositions of that row from
                        // firing further requests while a page is in flight. isEndReached stops
                        // requests once no pages remain.
                        onLoadMoreAds()
                    }
                    SearchAdsItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                        advertisement = ad,
                        onClick = { onResultClick(ad) }
                    )
                }
            }
        }
    }
    // The Unit key runs this only when the content first enters composition. It runs after
    // composition, so the focusRequester modifier is already attached when focus is requested. The
    // keyboard controller can be null, hence the safe call.
    LaunchedEffect(key1 = Unit) {
        keyboardManager?.show()
        searchTopBarFocusRequester.requestFocus()
    }
}

@Preview
@Composable
fun SearchScreenPreview() {
    SearchScreenContent(
        modifier = Modifier.fillMaxSize(),
        searchQuery = "",
        adsState = PaginatedResponse(),
        onTextChange = {},
        onLoadMoreAds = {},
        onBackPress = {},
        onResultClick = {},
    )
}
