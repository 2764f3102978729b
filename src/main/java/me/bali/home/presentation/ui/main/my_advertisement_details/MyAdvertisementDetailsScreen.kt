/*
 * Shows the owner's view of one of their own advertisements and turns its buttons into view-model
 * calls or navigation. MyAdvertisementDetailsScreen reads the details, delete and auto-renewal
 * states from the injected view model and loads the details once on entry. It then hands plain
 * values and callbacks to the stateless AdvertisementDetailsScreenContent, which draws a scaffold:
 * the price and status-dependent buttons sit in the bottom bar, and a pull-to-refresh body sits
 * above them. The smaller section composables draw the photo pager, the title with its plan badge,
 * the price, location, counters and renewal, and the description with a status tag and a WhatsApp
 * number. The advertisement status picks the button labels in the content and the button actions
 * in the screen, so those two `when` blocks must be changed together.
 */
package me.bali.home.presentation.ui.main.my_advertisement_details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.firebase.analytics.FirebaseAnalytics
import me.bali.home.R
import me.bali.home.common.Response
import me.bali.home.common.extensions.generateAdvertisementId
import me.bali.home.common.tests.fakeAdvertisement
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.helpers.openUrl
import me.bali.home.presentation.components.buttons.*
import me.bali.home.presentation.components.dialogs.*
import me.bali.home.presentation.components.indicators.*
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.*
import me.bali.home.presentation.ui.main.home.advertisement_details.states.AdvertisementDetailsState
import me.bali.home.presentation.ui.main.profile.states.UniversalAdvertisementStates

/**
 * Stateful entry point for one advertisement id. Every callback it builds closes over the state
 * read in the current composition, so a tap always acts on the status the user is looking at. The
 * delete confirmation dialog and the auto-renewal error toast are drawn here, after the content.
 */
@Composable
fun MyAdvertisementDetailsScreen(
    modifier: Modifier,
    advertisementId: Int,
    model: MyAdsDetailsViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    navigate: (String, String?) -> Unit
) {

    // The legacy "in" locale code stands for Indonesian
    val language = when {
        // Only these two languages are passed through by name; every other locale asks the server
        // for English, so a device set to German, for example, requests "en".
        Locale.current.language == "ru" -> Locale.current.language
        Locale.current.language == "in" -> "id"
        else -> "en"
    }


    // Read during composition, so the lambdas below are rebuilt with the newest advertisement, and
    // its status, on each recomposition.
    val advertisementDetailsState = model.advertisementDetailsState.value

    // Keyed on Unit, so the load runs once when the screen enters composition. Later reloads come
    // only from the pull-to-refresh callback, which uses the same id and language.
    LaunchedEffect(key1 = Unit) {
        model.getAdvertisementDetails(advertisementId, language)
    }
    val uriHandler = LocalUriHandler.current
    // Passed down as deletingState; once its isSuccess turns true, the content drops its buttons
    // and navigates back.
    val deleteAdState = model.deleteAdvertisementState.value
    // Only the Response.Error case of this value is used in this file, to show a toast at the end
    // of this function.
    val changeAutoRenewal =
        model.changeAutoRenewalState.collectAsState().value

    // Remembered flag for the delete confirmation. The second button sets it only for statuses not
    // matched by an earlier branch, and both dialog actions clear it.
    val isDeleteDialogShown = remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Photo taps build the preview route by joining the 1920 URLs with "?". With URLs u1 and u2
    // and position 1 this gives "...?uri=u1?u2&startPosition=1". Share logs the "share_ad"
    // analytics event before opening the system chooser.
    AdvertisementDetailsScreenContent(
        modifier = modifier,
        advertisementDetailsState = advertisementDetailsState,
        onBackButtonClick = onBackPressed,
        onPhotoClick = { position ->
            val photoUris = advertisementDetailsState.advertisement?.photos?.map { it.getPhotoUrl1920() }
                ?.joinToString("?")
            navigate(
                "${MainFlowRoutes.PHOTO_PREVIEW.route}?uri=$photoUris&startPosition=$position",
                null,
            )
        },
        onFirstButtonClick = {
            when (advertisementDetailsState.advertisement?.status) {
                // First button by status: ARCHIVED publishes directly, PUBLISHED and any status
                // without its own branch open the editor route with "?id=", and EXPIRED archives.
                // PAY_REQUIRED falls into the editor branch, matching its "edit" label in the
                // content.
                AdvertisementStatuses.ARCHIVED -> model.publishAdvertisement(advertisementId)
                AdvertisementStatuses.PUBLISHED -> navigate(
                    MainFlowRoutes.UPSERT_ADS.route + "?id=$advertisementId",
                    null
                )
                AdvertisementStatuses.EXPIRED -> {
                    model.archiveAdvertisement(advertisementId)
                }
                else -> navigate(
                    MainFlowRoutes.UPSERT_ADS.route + "?id=$advertisementId",
                    null
                )
            }
        },
        onSecondButtonClicked = {
            when (advertisementDetailsState.advertisement?.status) {
                // Second button by status: PUBLISHED opens the promote route with the id as a
                // query argument. PAY_REQUIRED opens the pay route with the id as a path segment
                // and the general route as the second argument. EXPIRED deletes at once, and every
                // other status asks for confirmation first.
                AdvertisementStatuses.PUBLISHED -> {
                    navigate(
                        MainFlowRoutes.PROMOTE.route + "?advertisementId=$advertisementId",
                        null
                    )
                }
                // runCatching discards any exception thrown by this navigate call, so a failure
                // here leaves the user on the screen with no message.
                AdvertisementStatuses.PAY_REQUIRED -> runCatching {
                    navigate("${MainFlowRoutes.PAY.route}/$advertisementId", MainFlowRoutes.GENERAL.route)
                }
                AdvertisementStatuses.EXPIRED -> {
                    // EXPIRED deletes without the confirmation dialog that the else branch shows.
                    model.deleteAdvertisement(advertisementId)
                }
                else -> {
                    // Only raises the flag; the deletion itself happens in the dialog's
                    // onDeleteClicked below.
                    isDeleteDialogShown.value = true
                }
            }
        },
        deletingState = deleteAdState,
        onRefresh = { model.getAdvertisementDetails(advertisementId, language) },
        onLocationClick = {
            advertisementDetailsState.advertisement?.googleLocation?.let {
                // Runs only when googleLocation is non-null; the location string is opened through
                // the composition's UriHandler.
                openUrl(
                    it,
                    uriHandler
                )
            }
        },
        onShareClick = {
            FirebaseAnalytics.getInstance(context).logEvent("share_ad", null)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, "https://listings.example/ad/$advertisementId")
            intent.type = "text/plain"
            val shareIntent = Intent.createChooser(intent, null)
            ContextCompat.startActivity(context, shareIntent, null)
        },
        onAutoRenewal = { isRenew -> model.changeAutoRenewal(advertisementId, isRenew) }
    )

    // The dialog is composed only while the flag is true. Confirming clears the flag before it
    // starts the delete, so the dialog closes even while the request is still running.
    if (isDeleteDialogShown.value) {
        ReusableDeleteDialog(
            onDismiss = { isDeleteDialogShown.value = false },
            onDeleteClicked = {
                isDeleteDialogShown.value = false
                model.deleteAdvertisement(advertisementId)
            },
            titleTextRes = R.string.delete_advertisement
        )
    }

    // stringResource may only be called during composition, so the toast text is resolved here and
    // not inside the effect.
    if (changeAutoRenewal is Response.Error) {
        val toast = Toast.makeText(
            context,
            stringResource(id = R.string.error_msg),
            Toast.LENGTH_SHORT
        )
        // Shown once per error, not on every recomposition.
        LaunchedEffect(changeAutoRenewal) { toast.show() }
    }
}

/**
 * Stateless layout that draws whatever state it is given and reports taps through callbacks. The
 * same function backs the preview at the end of this file.
 */
@Composable
fun AdvertisementDetailsScreenContent(
    modifier: Modifier,
    advertisementDetailsState: AdvertisementDetailsState,
    onBackButtonClick: () -> Unit,
    onPhotoClick: (position: Int) -> Unit,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClicked: () -> Unit,
    deletingState: UniversalAdvertisementStates,
    onRefresh: () -> Unit,
    onLocationClick: () -> Unit,
    onShareClick: () -> Unit,
    onAutoRenewal: (isRenew: Boolean) -> Unit
) {
    // An error counts only once loading has finished. For example, an old error that is still set
    // while a reload runs gives false, so it is not shown during the reload.
    val isError = (advertisementDetailsState.error != null
            || advertisementDetailsState.errorCode != null)
            && advertisementDetailsState.isLoading.not()

    // Same rule for deletion: an error message or code is shown only when no delete request is in
    // progress.
    val isDeleteErrorShown = (deletingState.error != null
            || deletingState.errorCode != null)
            && deletingState.isLoading.not()

    // The swipe indicator is driven by this remembered flag, which this function starts at false.
    val isRefreshing =
        remember { mutableStateOf(false) }
    val swipeState = rememberSwipeRefreshState(isRefreshing = isRefreshing.value)

    // The bottom bar stays pinned while the body scrolls. It holds a thin divider, the price, and
    // then either the action buttons or the back-navigation effect.
    Scaffold(
        modifier = modifier,
        bottomBar = {
            Divider(modifier = Modifier.fillMaxWidth(), color = grayD9, thickness = 0.5.dp)

            Column(
                modifier = Modifier.padding(start = 25.dp, top = 14.dp, end = 25.dp, bottom = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AdvertisementDetailsPriceSection(
                    modifier = Modifier.padding(bottom = 14.dp),
                    advertisementDetailsState,
                )

                // Once a delete succeeds, the buttons are replaced by an effect that leaves the
                // screen, so no action can be tapped on an advertisement that is already gone.
                if (deletingState.isSuccess.not()) {
                    when (advertisementDetailsState.advertisement?.status) {
                        // Labels here must match the actions chosen in
                        // MyAdvertisementDetailsScreen. For ARCHIVED, "publish" maps to
                        // publishAdvertisement and "delete" maps to the confirmation dialog.
                        AdvertisementStatuses.ARCHIVED -> {
                            AdvertisementButtons(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(45.dp),
                                onFirstButtonClick = { onFirstButtonClick() },
                                onSecondButtonClick = { onSecondButtonClicked() },
                                firstButtonTextRes = R.string.publish,
                                secondButtonTextRes = R.string.delete,
                                firstButtonTextColor = white,
                                secondButtonTextColor = white,
                                firstButtonColor = green0A,
                                secondButtonColor = redFF,
                                firstButtonIconRes = R.drawable.ic_check,
                                secondButtonIconRes = R.drawable.ic_delete,
                            )
                        }
                        // PUBLISHED shows edit and promote with no icons; both icon arguments are
                        // passed as null explicitly.
                        AdvertisementStatuses.PUBLISHED -> {
                            AdvertisementButtons(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(45.dp),
                                onFirstButtonClick = { onFirstButtonClick() },
                                onSecondButtonClick = { onSecondButtonClicked() },
                                firstButtonTextRes = R.string.edit,
                                secondButtonTextRes = R.string.promote,
                                firstButtonTextColor = black,
                                secondButtonTextColor = white,
                                firstButtonColor = grayF0,
                                secondButtonColor = blue2B,
                                firstButtonIconRes = null,
                                secondButtonIconRes = null,
                            )
                        }
                        // The icon arguments are left out here, so AdvertisementButtons' default
                        // values for them apply.
                        AdvertisementStatuses.PAY_REQUIRED -> {
                            AdvertisementButtons(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(45.dp),
                                onFirstButtonClick = { onFirstButtonClick() },
                                onSecondButtonClick = { onSecondButtonClicked() },
                                firstButtonTextRes = R.string.edit,
                                secondButtonTextRes = R.string.pay,
                                firstButtonTextColor = black,
                                secondButtonTextColor = white,
                                firstButtonColor = grayF0,
                                secondButtonColor = blue2B,
                            )
                        }
                        else -> {
                            // Covers EXPIRED and any other status, with archive and delete labels
                            // in gray and red.
                            AdvertisementButtons(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(45.dp),
                                onFirstButtonClick = { onFirstButtonClick() },
                                onSecondButtonClick = { onSecondButtonClicked() },
                                firstButtonTextRes = R.string.archive,
                                secondButtonTextRes = R.string.delete,
                                firstButtonTextColor = white,
                                secondButtonTextColor = white,
                                firstButtonColor = gray91,
                                secondButtonColor = redFF,
                                firstButtonIconRes = R.drawable.ic_archive,
                                secondButtonIconRes = R.drawable.ic_delete,
                            )
                        }
                    }
                } else {
                    // Keyed on Unit, so navigation back runs once for as long as this branch stays
                    // composed, not on every recomposition of the bottom bar.
                    LaunchedEffect(Unit) {
                        performBackButtonClick { onBackButtonClick() }
                    }
                }
            }
        }
    ) {
        // Pulling down calls the screen's reload. The custom indicator scales in as it is pulled,
        // with the trigger distance supplied by SwipeRefresh.
        SwipeRefresh(
            state = swipeState,
            onRefresh = { onRefresh() },
            indicator = { s, trigger ->
                SwipeRefreshIndicator(
                    state = s,
                    refreshTriggerDistance = trigger,
                    scale = true
                )
            },
        ) {

            // Receives the scaffold's inner padding as paddingValues, so the body is not drawn
            // under the bottom bar. Both error flags are also passed down for the body to display.
            AdvertisementDetailsScreenContentBody(
                isDeletingError = isDeleteErrorShown,
                advertisementDetailsState = advertisementDetailsState,
                paddingValues = it,
                onPhotoClick = onPhotoClick,
                onLocationClick = onLocationClick,
                onShareClick = onShareClick,
                onBackButtonClick = onBackButtonClick,
                onSecondButtonClicked = onSecondButtonClicked,
                onAutoRenewal = onAutoRenewal,
                isAdvertisementError = isError
            )
        }
    }
}

/**
 * Holds the pager state and turns a missing photo list into an empty one before handing everything
 * to the main photo composable.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun AdvertisementDetailsPhotoSection(
    modifier: Modifier,
    state: AdvertisementDetailsState,
    onPhotoClick: (position: Int) -> Unit,
    onShareButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // Remembered here, so the current page survives recomposition and is shared by the pager, the
    // dots and the page counter.
    val pagerState = rememberPagerState()
    val allPhotos =
        state.advertisement?.photos
            ?: emptyList()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AdvertisementDetailsMainPhoto(
            Modifier, allPhotos, state,
            pagerState, onPhotoClick, onBackButtonClick, onShareButtonClick
        )
    }
}

/**
 * Draws the photo pager with a top row of back and share buttons and a bottom strip holding the
 * ID, the dots and a page counter, all overlaid in one Box.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun AdvertisementDetailsMainPhoto(
    modifier: Modifier,
    allPhotos: List<PhotoEntity>,
    state: AdvertisementDetailsState,
    pagerState: PagerState,
    onPhotoClick: (position: Int) -> Unit,
    onBackButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit
) {

    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        val imageState = remember { mutableStateOf(IntSize.Zero) }

        // One page per photo; with an empty list, the pager has no pages and only the overlays are
        // drawn.
        HorizontalPager(
            count = allPhotos.size,
            state = pagerState
        ) { page ->

            AsyncImage(
                model = allPhotos[page].getPhotoUrl720(),
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // The page index is passed up, and the screen uses it as startPosition in
                        // the full-size preview route.
                        onPhotoClick(page)
                    }
                    .onGloballyPositioned {
                        imageState.value = it.size
                    },
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = Modifier.align(alignment = Alignment.TopEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween across the full width puts back at the start and share at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 26.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = { onBackButtonClick() }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back_btn),
                        contentDescription = "back button",
                        tint = black,
                    )
                }

                IconButton(onClick = { onShareButtonClick() }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_forward_btn),
                        contentDescription = "Close",
                        tint = white,
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(start = 25.dp, end = 26.dp, bottom = 22.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // With no advertisement loaded, the null-safe chain leaves a null, and the string
            // template prints it as "ID null".
            Text(
                text = "ID ${state.advertisement?.id?.generateAdvertisementId()}",
                modifier = Modifier.align(Alignment.CenterStart),
                style = medium13White
            )
            // Dots appear only for two or more photos; a single photo shows just the ID and the
            // counter.
            if (allPhotos.size > 1) {
                DotsIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    totalDots = allPhotos.size,
                    selectedIndex = pagerState.currentPage,
                    dotSize = 5.dp
                )
            }
            // The counter is 1-based: on page index 2 of 5 photos it reads "3/5", and with no
            // photos it reads "1/0".
            val photoNumber = "${pagerState.currentPage + 1}/${allPhotos.size}"

            Text(
                text = photoNumber,
                modifier = Modifier.align(Alignment.CenterEnd),
                style = medium10White
            )
        }
    }
}

/**
 * Draws the title, cut to one line with an ellipsis, beside a promote button or plan badge that
 * only published advertisements get.
 */
@Composable
fun AdvertisementDetailsTitleSection(
    modifier: Modifier,
    state: AdvertisementDetailsState,
    onPromoteClicked: () -> Unit
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = state.advertisement?.title ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bold22Black,
        )
        // Branch order matters. A published advertisement with no plan shows the promote icon, a
        // published one with a plan shows the coloured badge, and any other status shows nothing.
        when {
            state.advertisement?.planType == null
                    && state.advertisement?.status == AdvertisementStatuses.PUBLISHED -> {
                IconButton(
                    onClick = { onPromoteClicked() },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_promote),
                        contentDescription = "promote button",
                        tint = blue2B,
                    )
                }
            }

            state.advertisement?.status == AdvertisementStatuses.PUBLISHED -> {

                // Badge colour comes from parsing the plan's colour string with
                // android.graphics.Color.parseColor; a null colour gives white, and a null label
                // gives empty text.
                state.advertisement?.planType?.let { plan ->
                    Card(
                        modifier = Modifier
                            .size(29.dp),
                        shape = RoundedCornerShape(25.dp),
                        backgroundColor = Color(
                            android.graphics.Color.parseColor(
                                plan.color ?: "#FFFFFF"
                            )
                        ),
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = plan.label ?: "",
                                modifier = Modifier.padding(bottom = 2.dp),
                                style = bold13White
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Puts all scrollable details into a single LazyColumn item whose content comes from
 * advertisementDetailsScrollableSectionItem, so the items are not recycled one by one.
 */
@Composable
fun AdvertisementDetailsScrollableSection(
    modifier: Modifier,
    advertisementDetailsState: AdvertisementDetailsState,
    onPhotoClick: (position: Int) -> Unit,
    onLocationClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onPromoteButtonClicked: () -> Unit,
    onAutoRenewal: (isRenew: Boolean) -> Unit
) {
    LazyColumn(modifier = modifier) {
        item(
            content = advertisementDetailsScrollableSectionItem(
                advertisementDetailsState = advertisementDetailsState,
                onPhotoClick = onPhotoClick,
                onShareButtonClick = onShareButtonClick,
                onBackButtonClick = onBackButtonClick,
                onPromoteButtonClicked = onPromoteButtonClicked,
                onLocationClick = onLocationClick,
                onAutoRenewal = onAutoRenewal
            )
        )
    }
}

/**
 * Price text comes from the advertisement's getPriceWithType with the current context; with no
 * advertisement, nothing is shown.
 */
@Composable
fun AdvertisementDetailsPriceSection(
    modifier: Modifier,
    state: AdvertisementDetailsState
) {
    Text(
        text = state.advertisement?.getPriceWithType(LocalContext.current) ?: "",
        modifier = modifier,
        style = bold18Black
    )
}

/**
 * One row holds the location and the view and favourite counters, and below it sits the renewal
 * switch with its callback.
 */
@Composable
fun AdvertisementDetailsLocationSection(
    modifier: Modifier,
    state: AdvertisementDetailsState,
    onLocationClick: () -> Unit,
    onAutoRenewal: (isRenew: Boolean) -> Unit
) {
    // remember has no key, so the switch is seeded from autoRenewal (false when null) only on
    // first composition. A later reload does not reset it unless this section leaves composition.
    val autoRenewalState =
        remember { mutableStateOf(state.advertisement?.autoRenewal ?: false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.ic_location),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 10.dp),
                    tint = blue2B
                )
                // A non-empty map link turns the row into a tappable "show on map" text; otherwise
                // the location title is shown as plain text, or empty when absent.
                if (state.advertisement?.googleLocation?.isNotEmpty() == true) {
                    val name = stringResource(id = R.string.show_on_map)
                    // The annotated string has no annotations, so a tap anywhere on the text calls
                    // onLocationClick, and the click offset is ignored.
                    val annotatedString = buildAnnotatedString {
                        append(name)
                    }
                    ClickableText(
                        text = annotatedString,
                        style = medium14GrayAE,
                        onClick = {
                            onLocationClick()
                        }
                    )
                } else {
                    Text(
                        text = state.advertisement?.location?.title ?: "",
                        style = medium14GrayAE,
                    )
                }


            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.ic_views_counter),
                    contentDescription = null,
                    tint = grayAE,
                )
                Spacer(modifier = Modifier.width(5.dp))
                // Counters are written with string templates, so a missing advertisement or a null
                // count prints as "null".
                Text(
                    text = "${state.advertisement?.views}",
                    modifier = Modifier.padding(bottom = 2.dp),
                    style = medium13GrayAE
                )
                Spacer(modifier = Modifier.width(20.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_fav_counter),
                    contentDescription = null,
                    tint = grayAE,
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "${state.advertisement?.favCounter}",
                    modifier = Modifier.padding(bottom = 2.dp),
                    style = medium13GrayAE
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // RenewSection gets the same MutableState, so it can flip the switch locally, and the
        // callback sends the new value to the view model.
        RenewSection(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 46.dp),
            onAutoRenewal = onAutoRenewal,
            switchCheckedState = autoRenewalState
        )
    }
}

/**
 * Draws the description heading with a status tag, the selectable description text, and a WhatsApp
 * number that can be tapped or long-pressed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdvertisementDetailsDescriptionSection(
    modifier: Modifier,
    state: AdvertisementDetailsState
) {
    val context = LocalContext.current
    // Resolved during composition because stringResource cannot be called inside the long-click
    // lambda where the toast is shown.
    val copied = stringResource(id = R.string.number_copied)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.description),
                style = bold15Black
            )
            // The tag appears only when the status supplies a string resource; its background uses
            // the status colour, or gray91 when none is given.
            val stringId = state.advertisement?.status?.stringResource
            if (stringId != null) {
                Card(
                    shape = RoundedCornerShape(0.dp),
                    backgroundColor = state.advertisement?.status?.color ?: gray91
                ) {

                    Text(
                        text = stringResource(id = stringId),
                        modifier = Modifier.padding(start = 10.dp, top = 3.dp, end = 10.dp, bottom = 3.dp),
                        style = bold10White
                    )
                }
            }
        }

        // Shown only when the description is non-null and non-empty; SelectionContainer lets the
        // user select and copy the text.
        state.advertisement?.description?.let {
            if (it.isNotEmpty()) {
                SelectionContainer {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 14.dp),
                        style = medium15Gray52
                    )
                }
            }
        }

        state.advertisement?.whatsAppNumber?.let {
            if (it.isNotEmpty()) {
                Spacer(Modifier.height(30.dp))
                // Long press copies the number as stored and shows the "copied" toast. A tap drops
                // the first character and opens a wa.me link with ACTION_VIEW, so "+628123"
                // becomes wa.me/628123. The isNotEmpty check keeps substring(1) in range.
                Text(
                    text = "WA $it",
                    modifier = Modifier.combinedClickable(
                        onLongClick = {
                            val clipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE)
                                        as ClipboardManager
                            val clipData = ClipData.newPlainText("whatsAppNumber", it)
                            clipboardManager.setPrimaryClip(clipData)
                            Toast.makeText(context, copied, Toast.LENGTH_SHORT).show()
                        },
                        onClick = {
                            val number = it.substring(1)
                            val i = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://wa.me/$number")
                            )
                            context.startActivity(i)
                        }
                    ),
                    style = medium15Gray52.copy(textDecoration = TextDecoration.Underline)
                )
            }
        }
    }
}

/**
 * Renders the content with the fake advertisement, a default deleting state and no-op callbacks,
 * so the status-dependent buttons can be checked without a view model.
 */
@Composable
@Preview
fun AdvertisementDetailsScreenPreview() {
    AdvertisementDetailsScreenContent(
        modifier = Modifier,
        advertisementDetailsState = AdvertisementDetailsState(
            advertisement = fakeAdvertisement
        ),
        onPhotoClick = {},
        onBackButtonClick = {},
        onFirstButtonClick = {},
        deletingState = UniversalAdvertisementStates(),
        onRefresh = {},
        onLocationClick = {},
        onShareClick = {},
        onSecondButtonClicked = {},
        onAutoRenewal = {}
    )
}
