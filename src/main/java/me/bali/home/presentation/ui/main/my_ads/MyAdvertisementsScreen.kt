/*
 * Shows the signed-in user's own advertisements as a paged list that can be refreshed by pulling
 * down, and connects each item action to the view model or to a navigation route.
 * MyAdvertisementsScreen collects adsState from the view model and reloads from the first page on
 * every resume. It passes plain state and callbacks to MyAdvertisementsScreenContent, which lays
 * out the top bar, the add button, the loader and the list. Deleting goes through a confirmation
 * dialog, with the chosen id held in local state until the user confirms. Signed-out users are
 * logged to analytics and handed to onLogout instead.
 */
package me.bali.home.presentation.ui.main.my_ads

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.tests.getFakeAdvertisementList
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.presentation.components.app_bars.MainTopBar
import me.bali.home.presentation.components.buttons.AddAdsButton
import me.bali.home.presentation.components.dialogs.ReusableDeleteDialog
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.constans.AdsActionsEnum
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.blue4A

@Composable
fun MyAdvertisementsScreen(
    modifier: Modifier = Modifier,
    model: MyAdvertisementsViewModel = hiltViewModel(),
    navigate: (String) -> Unit,
    onLogout: () -> Unit,
) {
    // Kept across recreation so the automatic jump to the create screen happens once; otherwise
    // coming back with a still-empty list would open it again.
    val isAlreadyOpened = rememberSaveable {
        mutableStateOf(false)
    }

    val state = model.adsState.collectAsState().value
    val openDialog = remember { mutableStateOf(false) }
    // Id of the ad waiting for delete confirmation; it stays null until a DELETE action sets it.
    val selectedItem = remember { mutableStateOf<Int?>(null) }

    // Read once on first composition with no key, so later changes to the model's sign-in flag are
    // not picked up while this screen stays composed.
    val isSignedIn = remember { model.isSignedIn }

    val context = LocalContext.current
    if (isSignedIn) {
        // Each ON_RESUME, including the one delivered when the observer is first added to an
        // already resumed lifecycle, runs the same reset-then-load pair as onRefresh, so the list
        // is rebuilt from the first page after returning from any other screen.
        OnLifecycleEvent { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    model.resetAds()
                    model.loadAds(true)
                }

                else -> {}
            }
        }
        // With no ads at all, open the create-ad screen once
        if (!isAlreadyOpened.value && state.data.isEmpty() && !state.isLoading && state.isEndReached) {
            // Any exception from clearState or navigate is swallowed, and the flag below is set
            // either way, so a failed redirect is not retried.
            runCatching {
                model.clearState()
                navigate(
                    MainFlowRoutes.UPSERT_ADS.route,
                )
            }

            isAlreadyOpened.value = true
        }
    }

    if (!isSignedIn) {
        // Keyed on Unit, so the analytics event and onLogout run once per entry into composition,
        // not on every recomposition; a failure in either is swallowed.
        LaunchedEffect(Unit) {
            runCatching {
                FirebaseAnalytics.getInstance(context)
                    .logEvent("sign_in_from_add_ad_screen", null)
                onLogout()
            }
        }
    }

    // DELETE only stages the id and opens the dialog, while the other actions act at once; for
    // example, EDIT on id 42 navigates to the upsert route plus "?id=42".
    val itemActionClicked = { action: AdsActionsEnum, id: Int ->
        when (action) {
            AdsActionsEnum.ARCHIVE -> model.archiveAdvertisement(id)
            AdsActionsEnum.PUBLISH -> model.publishAdvertisement(id)
            AdsActionsEnum.DELETE -> {
                selectedItem.value = id
                openDialog.value = true
            }

            AdsActionsEnum.EDIT -> navigate(MainFlowRoutes.UPSERT_ADS.route + "?id=${id}")
        }
    }
    // Keyed on navigate, so the lambda is rebuilt only when the navigate callback changes. The
    // route carries the id and the isMine flag as query arguments.
    val advertisementClicked = remember(navigate) {
        { item: AdvertisementEntity ->
            navigate(MainFlowRoutes.ADVERTISEMENT_DETAILS.route + "?advertisementId=${item.id}&isMine=${item.isMine}")
        }
    }

    // Ads in the PAY_REQUIRED status go to the payment route with the id as a path segment, for
    // example "/42". All others go to the promote route with the id as a query argument.
    val promoteClicked = remember(navigate) {
        { item: AdvertisementEntity ->
            if (item.status == AdvertisementStatuses.PAY_REQUIRED) {
                navigate(MainFlowRoutes.PAY.route + "/${item.id}")
            } else {
                navigate(MainFlowRoutes.PROMOTE.route + "?advertisementId=${item.id}")
            }
        }
    }
    // Uses the same route as EDIT but passes the literal text "null" as the id instead of a
    // number.
    val addRealtyButtonClicked = remember(navigate) {
        { navigate(MainFlowRoutes.UPSERT_ADS.route + "?id=null") }
    }

    val onLoadMore = { model.loadAds(false) }
    val onRefresh = { model.resetAds(); model.loadAds(true) }

    MyAdvertisementsScreenContent(
        modifier = modifier,
        state = state,
        onItemActionClicked = itemActionClicked,
        onAdvertisementClicked = advertisementClicked,
        onPromoteButtonClicked = promoteClicked,
        onAddRealtyButtonClicked = addRealtyButtonClicked,
        onLoadMore = onLoadMore,
        onRefresh = onRefresh,
    )

    // Confirming deletes the staged id if one is set, and both confirm and dismiss close the
    // dialog. selectedItem is not cleared, so the next DELETE overwrites it.
    if (openDialog.value) {
        ReusableDeleteDialog(
            titleTextRes = R.string.delete_advertisement,
            onDismiss = remember { { openDialog.value = false } },
            onDeleteClicked = {
                selectedItem.value?.let {
                    model.deleteAdvertisement(it)
                }
                openDialog.value = false
            },
        )
    }
}

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // rememberUpdatedState lets the single registered observer always call the latest onEvent
    // without having to re-register on each recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so if the owner changes, the observer is removed from the old lifecycle
    // and a new one is added to the new lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }
        // A newly added observer receives catch-up events up to the lifecycle's current state,
        // which is why a resumed screen gets ON_RESUME at once.
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Composable
fun MyAdvertisementsScreenContent(
    modifier: Modifier,
    state: PaginatedResponse<AdvertisementEntity>,
    onItemActionClicked: (AdsActionsEnum, Int) -> Unit,
    onAdvertisementClicked: (AdvertisementEntity) -> Unit,
    onPromoteButtonClicked: (AdvertisementEntity) -> Unit,
    onAddRealtyButtonClicked: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
) {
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
                categoryTitle = stringResource(id = R.string.your_ads),
                isTitled = true,
                isCategorySelected = false,
            )
        },
        bottomBar = {
            AddAdsButton(Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp, vertical = 20.dp)) { onAddRealtyButtonClicked() }
        }
    ) { innerPadding ->
        val isRefreshing = remember { mutableStateOf(false) }
        val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing.value)

        // An error counts only once loading has stopped. For example, a stale error left over
        // during a reload does not count, and the same rule is computed again for the list header.
        val isError = (state.error != null || state.errorCode != null) && !state.isLoading

        // An empty list with no error shows the loader while a page loads or more may come; an
        // empty last page leaves only the header's message.
        if (!isError && state.data.isEmpty() && (state.isLoading || !state.isEndReached)) {
            DotLoader(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                3,
                20.dp,
                blue4A,
                spaceBetween = 3.dp,
            )
        }

        if (isError) {
            // For an UnknownHostException, an empty LazyColumn is laid out over the padded content
            // area; no other error type adds anything here.
            if (state.error is UnknownHostException) {
                LazyColumn(Modifier
                    .fillMaxSize()
                    .padding(innerPadding)) {}
            }
        }

        // Pulling down calls onRefresh, which resets the list and reloads page one. The list
        // inside is padded by the scaffold's inner padding so it clears the top bar and the add
        // button.
        SwipeRefresh(
            state = swipeRefreshState,
        onRefresh = onRefresh,
        content = {
            MyAdvertisementsScreenScrollableSection(
                modifier = Modifier.padding(innerPadding),
                advertisementState = state,
                onItemActionClicked = onItemActionClicked,
                onAdvertisementClicked = onAdvertisementClicked,
                onPromoteButtonClicked = onPromoteButtonClicked,
                onLoadMore = onLoadMore,
            )
        })
    }
}

@Composable
fun MyAdvertisementsScreenScrollableSection(
    modifier: Modifier,
    advertisementState: PaginatedResponse<AdvertisementEntity>,
    onItemActionClicked: (AdsActionsEnum, Int) -> Unit,
    onAdvertisementClicked: (AdvertisementEntity) -> Unit,
    onPromoteButtonClicked: (AdvertisementEntity) -> Unit,
    onLoadMore: () -> Unit,
) {
    LazyColumn(modifier = modifier) {
        val isError = (advertisementState.error != null || advertisementState.errorCode != null) && !advertisementState.isLoading
        // The header is always the first row, even when the data list is empty, and it receives
        // the error flag computed above.
        item {
            scrollableSectionHeader(advertisementState, isError)
        }
        // Rows are built by index over the current data, and each row gets the whole state plus
        // onLoadMore, so any request for the next page is made from the item code rather than from
        // this list.
        items(advertisementState.data.size) { index ->
            scrollableSectionItem(index, advertisementState, onLoadMore, onItemActionClicked, onAdvertisementClicked, onPromoteButtonClicked)
        }
    }
}

@Composable
fun MyAdvertisementsScreenPreview() {
    // Renders the content with ten fake ads, default values for the other state fields, and
    // callbacks that do nothing.
    MyAdvertisementsScreenContent(
        modifier = Modifier.fillMaxSize(),
        state = PaginatedResponse(data = getFakeAdvertisementList(10)),
        onItemActionClicked = { _, _ -> },
        onAdvertisementClicked = {},
        onPromoteButtonClicked = {},
        onAddRealtyButtonClicked = {},
        onLoadMore = {},
        onRefresh = {},
    )
}
