/*
 * Shows the signed-in user's saved search subscriptions as a paged, pull-to-refresh list. From it
 * the user can add or edit a subscription through a filter bottom sheet, change a subscription's
 * status, or delete one after a long press and a confirm dialog. SubscriptionScreen owns the view
 * model and the screen-local state: the sheet state, the entity being edited, the entity to delete
 * and the dialog flag. It passes plain values and callbacks to SubscriptionsContentScreen, which
 * only renders and reports events back. Paging runs as a loop: the content screen watches the
 * scroll position and calls onLoadMoreSubs, which asks the view model for the next page starting
 * at the count already loaded. A user who is not signed in gets no UI, and onLogout is called once
 * instead.
 */
package me.bali.home.presentation.ui.main.subscriptions

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import me.bali.home.R
import me.bali.home.common.constants.Constants
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.FilterEntity
import me.bali.home.domain.entities.SubscriptionEntity
import me.bali.home.domain.mappers.toFilterEntity
import me.bali.home.presentation.components.bottomSheets.FilterAdsBottomSheet
import me.bali.home.presentation.components.dialogs.ReusableDeleteDialog
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.SubscriptionStatus
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.medium12GrayAE
import me.bali.home.presentation.theme.medium12White
import me.bali.home.presentation.theme.medium16Black
import me.bali.home.presentation.ui.main.subscriptions.states.SubscriptionsState
import me.bali.home.presentation.ui.main.subscriptions.states.UniversalSubscriptionState

/**
 * Stateful entry point: wires view model state and screen-local UI state into the stateless
 * content screen and the filter sheet.
 */
@OptIn(
    ExperimentalMaterial3Api::class,
    ExperimentalMaterialApi::class
)
@Composable
fun SubscriptionScreen(
    modifier: Modifier,
    onBackPressed: () -> Unit,
    onLogout: () -> Unit,
) {
    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its loaded data.
    val viewModel: SubscriptionsViewModel = hiltViewModel()

    // These holders are passed down through .value, so each recomposition hands the content screen
    // the latest snapshot of each request.
    val subsState = viewModel.subsState
    val addSubState = viewModel.addSubState
    val editSubState = viewModel.editSubState
    val changeSubStatusState = viewModel.changeStatusState
    val deleteSubState = viewModel.deleteSubState

    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    val keyboardController = LocalSoftwareKeyboardController.current

    // confirmValueChange accepts every transition, and skipHalfExpanded makes the sheet go
    // straight from hidden to fully expanded.
    val modalSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = { true },
            skipHalfExpanded = true
        )

    // Null means the sheet is in add mode; a non-null value both pre-fills the sheet and sends the
    // apply action down the edit path.
    val entityToEdit = remember { mutableStateOf<FilterEntity?>(null) }
    val entityToDelete = remember { mutableStateOf<SubscriptionEntity?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    // Checked on every recomposition; once it turns false, the else branch calls onLogout.
    if (viewModel.isSignedIn()) {

        // Reassigned on every recomposition. "ru" is kept, "in" (the legacy Java code for
        // Indonesian) becomes "id", and any other language falls back to "en"; for example, a
        // German device sends "en".
        viewModel.lang = if (Locale.current.language == "ru") {
            Locale.current.language
        } else if (Locale.current.language == "in") {
            "id"
        } else {
            "en"
        }

        SubscriptionsContentScreen(
            modifier = modifier,
            onBackPressed = onBackPressed,
            onAddButtonClicked = {
                entityToEdit.value = null
                coroutineScope.launch {
                    // show() is a suspend call, so it needs the remembered coroutine scope rather
                    // than running in the click handler directly.
                    modalSheetState.show()
                }
            },
            subsState = subsState.value,
            onChangeStatus = { id, status ->
                viewModel.changeSubscriptionStatus(status, id)
            },
            onItemClicked = {
                entityToEdit.value = it.toFilterEntity()
                coroutineScope.launch {
                    // Mapping the clicked subscription to a FilterEntity pre-fills the sheet with
                    // its current values and switches the apply action to edit mode.
                    modalSheetState.show()
                }
            },
            addSubState = addSubState.value,
            editSubState = editSubState.value,
            changeSubStatusState = changeSubStatusState.value,
            lazyListState = lazyListState,
            onLoadMoreSubs = {
                // More pages are asked for only until a short page has marked the end of the list.
                if (!subsState.value.isLoading && !viewModel.isEndOfSubList) {
                    // The offset is the number of rows already loaded; for example, with 20 rows
                    // the next request starts at 20. A null list counts as 0, which requests the
                    // first page.
                    val currentSize = subsState.value.subscriptions?.size ?: 0
                    viewModel.getSubscriptions(currentSize, Constants.API_LIST_LIMIT)
                }
            },
            onRefresh = {
                viewModel.getSubscriptions(0, Constants.API_LIST_LIMIT)
            },
            onLongItemClicked = remember {
                { entity: SubscriptionEntity ->
                    entityToDelete.value = entity
                    showDeleteDialog.value = true
                }
            },
            deleteSubState = deleteSubState.value
        )

        // Keyed on Unit, so the first page loads once when the signed-in branch enters
        // composition, not on each recomposition.
        LaunchedEffect(Unit) {
            viewModel.getSubscriptions(0, Constants.API_LIST_LIMIT)
        }

        if (showDeleteDialog.value) {
            // The dialog stays on screen while the flag is true, and both confirm and dismiss
            // clear it.
            ReusableDeleteDialog(titleTextRes = R.string.delete_sub,
                onDeleteClicked = {
                    showDeleteDialog.value = false
                    entityToDelete.value?.id?.let {
                        // A subscription with a null id is not sent for deletion, but the dialog
                        // still closes.
                        viewModel.deleteSubscription(it)
                    }
                    showDeleteDialog.value = false
                }, onDismiss = remember {
                    {
                        showDeleteDialog.value = false
                    }
                })
        }

        // Drawn after the content, and the high zIndex keeps the sheet above the list and header.
        FilterAdsBottomSheet(
            modifier = Modifier.zIndex(1000f),
            modalSheetState = modalSheetState,
            onApplyButtonClick = {
                val entity = SubscriptionEntity(
                    id = it.subId,
                    status = it.subStatus,
                    advType = it.adsType,
                    rentType = it.rentType,
                    type = it.propertyType,
                    location = it.location,
                    minPrice = it.minPrice?.toLongOrNull(),
                    maxPrice = it.maxPrice?.toLongOrNull(),
                    bedroomsCount = it.bedroomsCount,
                    dealType = if (it.dealType == DealType.NONE) null else it.dealType
                )

                if (entityToEdit.value == null) {
                    // Add mode applies when no subscription was picked for editing; the same
                    // entity shape serves both add and edit.
                    viewModel.addSubscription(entity)
                } else {
                    viewModel.editSubscription(entity)
                }

                entityToEdit.value = null
                keyboardController?.hide()
                coroutineScope.launch {
                    // Before this, the edit target is reset and the keyboard hidden, so the next
                    // sheet opening starts in add mode unless an item is clicked.
                    modalSheetState.hide()
                }
            },
            adsFilters = entityToEdit.value ?: FilterEntity(),
            cities = viewModel.getCities().filterNotNull().plus(Location(null, stringResource(id = R.string.all))),
            isSub = true,
        )
    } else {
        // Keyed on Unit, so onLogout fires once per entry into this branch rather than on every
        // recomposition.
        LaunchedEffect(Unit) {
            onLogout()
        }
    }
}

/**
 * Renders everything from its parameters: a header, the empty-state prompt or the list inside
 * pull-to-refresh, error feedback and the first-load indicator. All actions go back through the
 * callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionsContentScreen(
    modifier: Modifier,
    onBackPressed: () -> Unit,
    onAddButtonClicked: () -> Unit,
    subsState: SubscriptionsState,
    onChangeStatus: (Int, SubscriptionStatus) -> Unit,
    onItemClicked: (SubscriptionEntity) -> Unit,
    addSubState: UniversalSubscriptionState,
    editSubState: UniversalSubscriptionState,
    changeSubStatusState: UniversalSubscriptionState,
    lazyListState: LazyListState,
    onLoadMoreSubs: () -> Unit,
    onRefresh: () -> Unit,
    onLongItemClicked: (SubscriptionEntity) -> Unit,
    deleteSubState: UniversalSubscriptionState
) {

    // True only for a loaded but empty list. A null list, meaning nothing has loaded yet, is not
    // treated as empty, so the empty prompt stays hidden until the first response arrives.
    val isEmpty = subsState.subscriptions?.isEmpty() == true
    val isRefreshing = remember { mutableStateOf(false) }
    val refreshState = rememberSwipeRefreshState(isRefreshing.value)

    // Keyed on the list and the list state, so the check restarts when a new list arrives; within
    // a launch it follows the scroll, and pages when the last row comes into view.
    LaunchedEffect(subsState.subscriptions, lazyListState) {
        // snapshotFlow re-runs the check whenever the layout info changes, but it emits only when
        // the result changes. onLoadMoreSubs therefore fires once each time the end comes into
        // view, not on every scroll frame. A list short enough to fit on screen triggers it
        // straight away.
        snapshotFlow { isEndOfList(lazyListState, subsState.subscriptions) }.collect { isEnd ->
            if (isEnd && subsState.subscriptions?.isNotEmpty() == true) {
                onLoadMoreSubs()
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back card sits at the start. The add card appears only when rows exist, because the
        // empty state has its own subscribe button.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top) {
            Card(onClick = onBackPressed,
                modifier = Modifier
                    .padding(start = 15.dp, top = 20.dp)
                    .size(26.dp),
                shape = RoundedCornerShape(25.dp),
                elevation = 5.dp) {
                Image(painter = painterResource(id = R.drawable.ic_arrow_back_unspecified),
                    contentDescription = "",
                    Modifier
                        .size(20.dp),
                    contentScale = ContentScale.FillBounds)
            }

            if (!isEmpty) {
                Card(
                    onClick = onAddButtonClicked,
                    modifier = Modifier
                        .padding(top = 20.dp, end = 15.dp)
                        .size(26.dp),
                    shape = RoundedCornerShape(25.dp),
                    elevation = 5.dp
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        Modifier
                            .size(20.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
        Divider(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            thickness = 0.5.dp,
            color = grayAE
        )

        // Wraps both the empty prompt and the list, so pull-to-refresh works in either state and
        // always reloads from offset 0.
        SwipeRefresh(
            state = refreshState,
            onRefresh = { onRefresh() },
            indicator = { state, trigger ->
                SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger, contentColor = blue2B)
            }
        ) {
            if (isEmpty) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 25.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(text = stringResource(id = R.string.turn_noti), style = bold22Black)
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(text = stringResource(id = R.string.noti_desc), style = medium12GrayAE)
                    Spacer(modifier = Modifier.height(25.dp))
                    Button(
                        onClick = onAddButtonClicked,
                        modifier = Modifier
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = blue2B)
                    ) {
                        Text(
                            text = stringResource(id = R.string.sub_to_notification),
                            color = MaterialTheme.colorScheme.surface,
                            style = medium12White,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                // A null list renders nothing here; the loader below covers that case.
                subsState.subscriptions?.let { subscriptions ->
                    LazyColumn(modifier = Modifier.fillMaxWidth(), state = lazyListState) {
                        subscriptionItems(
                            subscriptions = subscriptions,
                            subsState = subsState,
                            onChangeStatus = onChangeStatus,
                            onItemClicked = onItemClicked,
                            onLongItemClicked = onLongItemClicked
                        )
                    }
                }
            }

            // The list error is shown on top of whatever the list area shows.
            subsState.error?.let {
                // A DNS lookup failure is treated as no connection and gets the full offline
                // message. Any other error only shows a toast.
                if (it is UnknownHostException) {
                    // Placed in a scrollable LazyColumn so the pull-to-refresh gesture still has
                    // content to drag while offline.
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        item {
                            Spacer(modifier = Modifier.height(40.dp))
                        }
                        item {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 25.dp, vertical = 10.dp)
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Image(
                                    modifier = Modifier
                                        .size(50.dp),
                                    painter = painterResource(R.drawable.ic_warning_sign),
                                    contentDescription = "",
                                    contentScale = ContentScale.FillBounds
                                )
                                Spacer(modifier = Modifier.height(15.dp))
                                Text(
                                    text = stringResource(R.string.check_internet),
                                    style = medium16Black
                                )
                            }
                        }
                    }
                } else {
                    // The toast object is built on every recomposition, but it is only shown when
                    // the error instance changes. A new failure shows again; the same stored error
                    // does not.
                    val toast = Toast.makeText(LocalContext.current,
                        stringResource(id = R.string.error_msg),
                        Toast.LENGTH_SHORT)
                    LaunchedEffect(subsState.error) { toast.show() }
                }
            }
        }

        // Only the first or an empty load shows the full-screen loader. Loading further pages
        // under existing rows shows nothing here.
        if (subsState.isLoading && subsState.subscriptions.isNullOrEmpty()) {
            DotLoader(modifier = Modifier.fillMaxSize(), dotSize = 3.dp)
        }

        // Add, edit, status-change and delete failures share one generic error toast, shown once
        // per error.
        addSubState.error?.let {
            // The error object itself is the effect key, so recompositions that keep the same
            // error do not repeat the toast.
            val toast = Toast.makeText(LocalContext.current, stringResource(id = R.string.error_msg), Toast.LENGTH_SHORT)
            LaunchedEffect(it) { toast.show() }
        }

        editSubState.error?.let {
            val toast = Toast.makeText(LocalContext.current, stringResource(id = R.string.error_msg), Toast.LENGTH_SHORT)
            LaunchedEffect(it) { toast.show() }
        }

        changeSubStatusState.error?.let {
            val toast = Toast.makeText(LocalContext.current, stringResource(id = R.string.error_msg), Toast.LENGTH_SHORT)
            LaunchedEffect(it) { toast.show() }
        }

        deleteSubState.error?.let {
            val toast = Toast.makeText(LocalContext.current, stringResource(id = R.string.error_msg), Toast.LENGTH_SHORT)
            LaunchedEffect(it) { toast.show() }
        }
    }
}

// True when the last visible row is the last subscription of the list.
private fun isEndOfList(listState: LazyListState, subs: List<SubscriptionEntity>?): Boolean {
    val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
    // Indices match because the list holds only subscription rows. For 20 rows, lastIndex is 19,
    // and the check is true once row 19 is laid out. With no visible rows and a null list, both
    // sides are null and the check is true, which is why the caller also requires a non-empty
    // list.
    return lastVisibleItem?.index == subs?.lastIndex
}

/**
 * Renders the content screen with default state objects and no-op callbacks, so the preview needs
 * no view model, Hilt or sign-in.
 */
@Preview
@Composable
fun SubscriptionsScreenPreview() {
    // Passes its own remembered list state, because the preview has no parent screen to supply
    // one.
    SubscriptionsContentScreen(
        modifier = Modifier
            .fillMaxSize(),
        onBackPressed = { },
        onAddButtonClicked = {},
        subsState = SubscriptionsState(),
        onChangeStatus = { _, _ -> },
        onItemClicked = {},
        addSubState = UniversalSubscriptionState(),
        editSubState = UniversalSubscriptionState(),
        changeSubStatusState = UniversalSubscriptionState(),
        lazyListState = rememberLazyListState(),
        onLoadMoreSubs = {},
        onRefresh = {},
        onLongItemClicked = {},
        deleteSubState = UniversalSubscriptionState()
    )
}
