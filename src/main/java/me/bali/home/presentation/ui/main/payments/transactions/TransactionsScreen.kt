/*
 * Shows a paged list of payment transactions under a back-button top bar by wiring a view model's
 * state and actions into a stateless content composable. Resume, pull-to-refresh and category
 * changes all call resetAds before loadHistory, so the list is fetched again from the start, while
 * load-more calls loadHistory alone. The content composable chooses between a loader, a
 * no-connection list, the swipe-refreshable list and an empty placeholder using the isLoading,
 * error and list fields of CheckoutState.
 */
package me.bali.home.presentation.ui.main.payments.transactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.net.UnknownHostException
import me.bali.home.R
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.theme.blue4A
import me.bali.home.presentation.theme.grayAE
import me.bali.home.presentation.theme.medium15GrayAE
import me.bali.home.presentation.ui.main.my_ads.OnLifecycleEvent
import me.bali.home.presentation.ui.main.payments.transactions.contsants.TransactionCategories

@Composable
fun TransactionsScreen(
    modifier: Modifier = Modifier,
    model: TransactionsViewModel = hiltViewModel(),
    onBackPress: () -> Unit
) {
    // On each resume event the history is reset and reloaded, so returning to this screen
    // refetches it from the start. Other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                model.resetAds()
                model.loadHistory()
            }
            else -> {}
        }
    }
    // collectAsState recomposes this screen whenever the view model emits a new CheckoutState.
    val state = model.getCheckoutState.collectAsState().value
    // The callbacks that replace the list call resetAds first, so that loadHistory does not append
    // to the old results.
    TransactionsScreenContent(
        modifier = modifier,
        onBackPress = onBackPress,
        onLoadMore = { model.loadHistory() },
        onRefresh = {
            model.resetAds()
            model.loadHistory()
        },
        state = state,
        onCategoryChanged = {
            model.resetAds()
            model.setCurrentType(it)
            model.loadHistory()
        }
    )
}

@Composable
fun TransactionsScreenContent(
    modifier: Modifier,
    onBackPress: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    state: CheckoutState,
    onCategoryChanged:(catID: Int) -> Unit
) {
    // The selected category starts at DEPOSITS and is remembered only while this composable stays
    // in the composition. The mutable holder itself is handed to TransactionsList.
    val categoryState = remember { mutableStateOf(TransactionCategories.DEPOSITS) }
    val refreshing = remember { mutableStateOf(false) }
    // The swipe state is built from refreshing.value, which this code only ever sets to false.
    val swipeToRefreshState = rememberSwipeRefreshState(refreshing.value)
    Scaffold(topBar = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BackButtonTopBar(modifier = Modifier.padding(25.dp)) {
                onBackPress()
            }
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = grayAE
            )
        }
    }) { paddingValues ->
        if (state.isLoading) { // initial load
            // The full-screen loader appears only while loading with no items yet. Loading further
            // pages over an existing list shows no loader here.
            if (state.list.isNullOrEmpty()) {
                // The large zIndex draws the loader above the list, which is composed after it in
                // the same Scaffold content.
                Box(
                    modifier = Modifier.fillMaxSize().zIndex(1.2313123E7f),
                    contentAlignment = Alignment.Center
                ) {
                    DotLoader(
                        modifier = Modifier.padding(paddingValues).fillMaxSize(),
                        dotsCount = 3,
                        dotSize = 20.dp,
                        color = blue4A,
                        spaceBetween = 3.dp
                    )
                }
            }

        }
        // An UnknownHostException gets the no-connection list. Any other error adds nothing here,
        // and the swipe-refresh list below is still composed.
        if (state.error != null && !state.isLoading) {
            if (state.error is UnknownHostException)
                LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues), content = NoConnectionListContent)
        }

        SwipeRefresh(
            state = swipeToRefreshState,
            onRefresh = onRefresh,
        ) {
            // TransactionsList returns a composable lambda, and the trailing () invokes it at once
            // inside the SwipeRefresh.
            TransactionsList(modifier, paddingValues, state, categoryState, onCategoryChanged,onLoadMore)()
        }
        // The placeholder requires no loading and no error, so it never overlaps the loader or the
        // no-connection view. For example, if isLoading is false, error is null and list is empty,
        // it is shown.
        if (state.list.isNullOrEmpty() && !state.isLoading && state.error == null) {
            EmptyCheckoutsPlaceholder(modifier = Modifier.fillMaxSize())
        }
    }
}


@Composable
fun EmptyCheckoutsPlaceholder(modifier: Modifier) {
    Box(modifier = modifier,
        contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier
            .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon has no content description, and the text below carries the message.
            Icon(painter = painterResource(id = R.drawable.ic_empty_transactions),
                contentDescription = null,
                tint = grayAE)
            Spacer(modifier = Modifier.height(20.dp))
            Text(text = stringResource(id = R.string.empty_transactions),
                textAlign = TextAlign.Center,
                style = medium15GrayAE)
        }

    }
}

@Preview
@Composable
fun TransactionsScreenContentPreview() {
    // The preview renders the default CheckoutState with no-op callbacks.
    TransactionsScreenContent(modifier = Modifier.fillMaxSize(),
        onBackPress = {},
        onLoadMore = {},
        onRefresh = {},
        onCategoryChanged = {},
        state = CheckoutState())
}
