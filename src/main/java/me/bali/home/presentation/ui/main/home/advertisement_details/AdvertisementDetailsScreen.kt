/*
 * Shows the details of one advertisement and wires every action on it to the view model, analytics
 * and navigation. AdvertisementDetailsScreen starts the loading of the advertisement and of the
 * author's other ads, then collects the view model's state flows. It shows a loader while loading,
 * nothing on error, and AdvertisementDetailsScreenContent on success. The content is a Scaffold
 * with a fixed price-and-buttons bottom bar over a lazy scrolling column. Clicks travel up as
 * lambdas to the screen, which calls the view model, starts intents or navigates, and logs
 * analytics events. Separate composables draw the photo pager, title, description and location
 * sections; a preview renders the content with fake data.
 */
package me.bali.home.presentation.ui.main.home.advertisement_details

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.analytics.FirebaseAnalytics
import me.bali.home.R
import me.bali.home.common.PaginatedResponse
import me.bali.home.common.Response
import me.bali.home.common.constants.Constants
import me.bali.home.common.extensions.generateAdvertisementId
import me.bali.home.common.tests.getFakeAdvertisement
import me.bali.home.domain.entities.AdvertisementEntity
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.helpers.MetricsHelper
import me.bali.home.domain.helpers.openUrl
import me.bali.home.domain.helpers.sendEmail
import me.bali.home.presentation.components.buttons.AdvertisementButtons
import me.bali.home.presentation.components.dialogs.ReportAdvertisementDialog
import me.bali.home.presentation.components.dialogs.ReusableDeleteDialog
import me.bali.home.presentation.components.indicators.DotsIndicator
import me.bali.home.presentation.components.loaders.DotLoader
import me.bali.home.presentation.navigation.routes.MainFlowRoutes
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold15Black
import me.bali.home.presentation.theme.bold18Black
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.grayE9
import me.bali.home.presentation.theme.medium10White
import me.bali.home.presentation.theme.medium12Red
import me.bali.home.presentation.theme.medium13White
import me.bali.home.presentation.theme.medium14GrayAE
import me.bali.home.presentation.theme.medium15Gray52
import me.bali.home.presentation.theme.redEB5757
import me.bali.home.presentation.theme.redFFF
import me.bali.home.presentation.theme.white

/**
 * Entry composable for the details route. It holds the dialog flags, runs one-off loads and
 * toasts, and builds every callback handed to the content. The caller supplies onLogout, which is
 * used whenever an action needs a signed-in user, and navigate, which takes a full route string.
 */
@Composable
fun AdvertisementDetailsScreen(
    modifier: Modifier = Modifier,
    advertisementId: Int,
    viewModel: AdvertisementDetailsViewModel = hiltViewModel(),
    onLogout: () -> Unit,
    onBackPressed: () -> Unit,
    navigate: (String) -> Unit,
) {
    // Read here, at composable level, because it is needed later inside the non-composable
    // location click lambda.
    val uriHandler = LocalUriHandler.current

    // Language code sent with the other-ads request: "ru" is kept, "in" becomes "id", and any
    // other language, for example "de", falls back to "en".
    val lang = if (Locale.current.language == "ru") {
        Locale.current.language
    } else {
        if (Locale.current.language == "in") {
            "id"
        } else {
            "en"
        }
    }

    // Each Response emitted by the view model recomposes the screen and picks a branch in the when
    // below.
    val advertisementDetailsState by viewModel.advertisementDetailsState.collectAsState()
        // Keyed on Unit, so the request runs once when the screen enters composition and is not
        // repeated on recomposition.
        LaunchedEffect(Unit) {
            viewModel.getAdvertisementDetails(advertisementId)
        }

    // Holds the paginated list of the author's ads; it is passed down unchanged and filtered only
    // in AdvertisementDetailsScrollableSection.
    val paginatedState by viewModel.usersOtherAdsState.collectAsState()
        LaunchedEffect(Unit) {
            // Uses the same advertisementId together with lang, so the list is requested in the
            // mapped language.
            viewModel.getOtherUsersAds(advertisementId, lang)
        }

    // Passed to the content, which shows an error toast when it is an Error; the reporting state
    // is handled here instead.
    val deletingState by viewModel.deleteAdvertisementState.collectAsState()
    val reportingState by viewModel.reportAdvertisementState.collectAsState()

    // Context for toasts, analytics, email and the share chooser; captured once so the lambdas
    // below can use it.
    val ctx = LocalContext.current

    // Remembered flags that decide whether each dialog is composed at all; they persist across
    // recompositions but are reset when the screen leaves composition.
    var showDeleteDialog by remember { mutableStateOf(false) }

    var showReportDialog by remember { mutableStateOf(false) }

    // When reporting succeeds the effect enters composition and shows the toast once; it shows
    // again only after the state leaves Success and returns.
    if (reportingState is Response.Success) {
        // stringResource is composable, so the text is resolved here and not inside the
        // LaunchedEffect block.
        val text = stringResource(R.string.report_has_been_submited)
        LaunchedEffect(Unit) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        }
    }

    // Same pattern as the success toast, using the generic error message for a failed report.
    if (reportingState is Response.Error) {
        val text = stringResource(R.string.error_msg)
        LaunchedEffect(Unit) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        }
    }


    // The dialog closes right after deleteAdvertisement is requested; the outcome is reported
    // through deletingState and not through this dialog.
    if (showDeleteDialog) {
        ReusableDeleteDialog(
            onDismiss = { showDeleteDialog = false },
            onDeleteClicked = {
                viewModel.deleteAdvertisement(advertisementId)
                showDeleteDialog = false
            },
            titleTextRes = R.string.delete_advertisement
        )
    }

    // Opened by the report card in the description section. The reason chosen in the dialog
    // arrives as it and is forwarded with the advertisement id, and the dialog closes straight
    // away.
    if (showReportDialog) {
        ReportAdvertisementDialog(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp),
            onReportClicked = {
                viewModel.reportAdvertisement(advertisementId, it)
                showReportDialog = false
            },
            onDismiss = { showReportDialog = false }
        )
    }

    // Copied into state so the smart cast to Success holds inside the branch; an Error leaves the
    // screen empty.
    when (val state = advertisementDetailsState) {
        is Response.Error -> {}
        is Response.Loading -> {
            // Fills the whole screen while the details request is in progress.
            DotLoader(
                Modifier.fillMaxSize(),
                dotSize = 20.dp,
                spaceBetween = 4.dp
            )
        }
        is Response.Success -> {
        // Every callback below closes over this snapshot of the advertisement, so checks such as
        // isFavorite see the value from the last successful load.
        val advertisement = state.data
        AdvertisementDetailsScreenContent(
            modifier = modifier,
            advertisement = advertisement,
            onBackButtonClick = { onBackPressed() },
            onFavoriteButtonClick =  {
                if (viewModel.isSignedIn()) {
                    // A null isFavorite counts as not favorite, so tapping adds the ad; only an
                    // explicit true removes it.
                    if (advertisement.isFavorite == true) {
                        // Each branch logs its own analytics event before calling the view model.
                        FirebaseAnalytics.getInstance(ctx)
                            .logEvent("delete_from_favorites", null)
                        viewModel.deleteFromFav(advertisementId)
                    } else {
                        FirebaseAnalytics.getInstance(ctx)
                            .logEvent("add_to_favorites", null)
                        viewModel.markAsFavorite(advertisementId)
                    }
                } else {
                    // Guests are sent to the logout path instead of changing favorites.
                    onLogout()
                }
            },
            onPhotoClick = { index ->
                kotlin.runCatching {
                    // The preview receives the 1920 URL of each photo, while the pager on this
                    // screen loads the 720 version.
                    val uris = advertisement.photos.map { it.getPhotoUrl1920() }
                    val urlsAsString = uris.joinToString(separator = "?")
                    // Photo URLs are joined with "?" so the whole list travels in the single uri
                    // argument. Two photos a and b opened at index 1 give
                    // "…?uri=a?b&startPosition=1", with the start position appended last.
                    navigate("${MainFlowRoutes.PHOTO_PREVIEW.route}?uri=$urlsAsString&startPosition=$index")
                }
            },
            onFirstButtonClick = {
                val email = advertisement.authorEmail
                if (email != null) {
                    // Nothing happens when the author has no email; otherwise both analytics paths
                    // are logged.
                    FirebaseAnalytics.getInstance(ctx)
                        .logEvent("open_email_from_details_screen", null)
                        // A missing title is passed as an empty string so sendEmail always gets
                        // non-null text.
                        sendEmail(email, advertisement.title ?: "", ctx)
                        MetricsHelper.Analytics.openMailFromAdDetail()
                }
            },
            onSecondButtonClicked = {
                if (viewModel.isSignedIn()) {
                    // Chat needs the author id; when it is null the tap is silently ignored even
                    // for signed-in users.
                    val authorId = advertisement.authorId
                    authorId?.let {
                        // Nullable fields are turned into empty strings before being passed to the
                        // view model. The id the view model hands back is given to
                        // OpenChatFromDetails together with ctx and navigate.
                        viewModel.createConversation(
                            advertisementId = advertisementId,
                            authorId = authorId,
                            advertisementType = advertisement.propertyType?.name ?: "",
                            location = advertisement.location?.title ?: "",
                            advertisementPrice = advertisement.price.toString(),
                            advertisementMainPhoto = advertisement.photos.firstOrNull()?.filename ?: ""
                        ) { conversationId ->
                            OpenChatFromDetails(ctx, navigate)(conversationId)
                        }
                    }
                } else {
                    // Guests tapping chat go to the logout path, as they do for favorites.
                    onLogout()
                }
            },
            deletingState = deletingState,
            onLocationClick = {
                advertisement.googleLocation?.let {
                    // Runs only when googleLocation is non-null; the section shows the map link
                    // only when it is also non-empty.
                    openUrl(it, uriHandler)
                }
            },
            onUserAdsClicked = {
                kotlin.runCatching {
                    // Wrapped in runCatching, so an exception while logging or navigating is
                    // swallowed and the tap does nothing.
                    FirebaseAnalytics.getInstance(ctx)
                        .logEvent("open_other_users_ads", null)
                    // Reopens this same details route for the tapped ad, with isMine=false.
                    navigate("${MainFlowRoutes.ADVERTISEMENT_DETAILS.route}?advertisementId=${it.id}&isMine=false")
                }
            },
            onShareButtonClick = {
                FirebaseAnalytics.getInstance(ctx)
                    .logEvent("share_ad", null)
                val link = Constants.SHARE_LINK_BASE + advertisementId
                val sendIntent: Intent = Intent().apply {
                    // The share sheet receives a plain-text link built from
                    // Constants.SHARE_LINK_BASE plus this advertisement's id.
                    action = Intent.ACTION_SEND
                    // The link is the only extra, so receivers get just the URL text.
                    putExtra(Intent.EXTRA_TEXT, link)
                    // A text/plain type lets any text-sharing app appear in the chooser created
                    // below, which has no title.
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                ContextCompat.startActivity(ctx, shareIntent, null)
            },
            usersOtherAdsState = paginatedState,
            isSignedIn = viewModel.isSignedIn(),
            onReportClicked = {
                showReportDialog = true
            }
        )
        }
    }
}

/**
 * Stateless layout: it takes the loaded advertisement and states and reports every interaction
 * through the lambdas. The bottom bar stays fixed while the body scrolls.
 */
@Composable
fun AdvertisementDetailsScreenContent(
    modifier: Modifier,
    advertisement: AdvertisementEntity,
    onBackButtonClick: () -> Unit,
    onFavoriteButtonClick: () -> Unit,
    onPhotoClick: (Int) -> Unit,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClicked: () -> Unit,
    deletingState: Response<Any?>,
    onLocationClick: () -> Unit,
    onUserAdsClicked: (AdvertisementEntity) -> Unit,
    onShareButtonClick: () -> Unit,
    usersOtherAdsState: PaginatedResponse<AdvertisementEntity>,
    onReportClicked: () -> Unit,
    isSignedIn: Boolean,
) {
    // Worked out on each recomposition from the state passed in; the toast further down depends on
    // it.
    val isDeletingError = deletingState is Response.Error
    // The Scaffold's padding values are applied to the scrolling section so its last items are not
    // hidden behind the bottom bar.
    Scaffold(
        modifier = modifier,
        bottomBar = {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = grayD9,
                thickness = 0.5.dp
            )

            Column(
                modifier = Modifier.padding(start = 25.dp, top = 14.dp, end = 25.dp, bottom =  25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // getPriceWithType needs a Context, so it is given the current composition's
                // context.
                Text(
                    modifier = Modifier.padding(bottom = 14.dp),
                    text = advertisement.getPriceWithType(LocalContext.current),
                    style = bold18Black
                )

                    // The first button is the email action and the second the chat action; the
                    // labels and colours here must stay matched to onFirstButtonClick and
                    // onSecondButtonClicked.
                    AdvertisementButtons(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                        onFirstButtonClick = onFirstButtonClick,
                        onSecondButtonClick = onSecondButtonClicked,
                        firstButtonTextRes = R.string.email_owner,
                        secondButtonTextRes = R.string.chat_owner,
                        firstButtonTextColor = Color.Black,
                        secondButtonTextColor = white,
                        firstButtonColor = grayE9,
                        secondButtonColor = blue2B
                )

            }
        },
    ) { paddingValues ->
        if (isDeletingError) {
            // Shown once each time the error appears, not on every recomposition.
            val toast = Toast.makeText(LocalContext.current, stringResource(R.string.error_msg), Toast.LENGTH_SHORT)
            LaunchedEffect(Unit) { toast.show() }
        }
        // Gets every callback except the email and chat ones, which belong to the bottom bar.
        AdvertisementDetailsScrollableSection(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            advertisement = advertisement,
            onFavoriteButtonClick = onFavoriteButtonClick,
            onPhotoClick = onPhotoClick,
            onLocationClick = onLocationClick,
            onUserAdsClicked = onUserAdsClicked,
            usersOtherAdsState = usersOtherAdsState,
            onBackButtonClick = onBackButtonClick,
            onShareButtonClick = onShareButtonClick,
            onReportClicked = onReportClicked,
            isSignedIn = isSignedIn
        )
    }
}

/**
 * Creates the pager state and passes it to the main photo, so the dots and the page counter read
 * the same current page as the pager.
 */
@Composable
fun AdvertisementDetailsPhotoSection(
    modifier: Modifier,
    advertisement: AdvertisementEntity,
    onPhotoClick: (Int) -> Unit,
    onShareButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    // Remembered, so swiping survives recomposition; it starts on the first page.
    val pagerState = rememberPagerState()
    Column(
        modifier = modifier
    ) {
        // The photos list is passed on its own and again inside the advertisement; the pager and
        // counters use allPhotos.
        AdvertisementDetailsMainPhoto(
            modifier = Modifier,
            allPhotos = advertisement.photos,
            advertisement = advertisement,
            pagerState = pagerState,
            onPhotoClick = onPhotoClick,
            onBackButtonClick = onBackButtonClick,
            onShareButtonClick = onShareButtonClick
        )

    }
}

/**
 * A Box stacks three layers in order: the photo pager, a top row with back and share, and a bottom
 * strip with the id, dots and counter. Later children draw on top of earlier ones.
 */
@Composable
fun AdvertisementDetailsMainPhoto(
    modifier: Modifier,
    allPhotos: List<PhotoEntity>,
    advertisement: AdvertisementEntity,
    pagerState: PagerState,
    onPhotoClick: (Int) -> Unit,
    onBackButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit
) {
    val sizeImage = remember { mutableStateOf(IntSize.Zero) }
    Box(
        modifier = modifier
    ) {
        // One page per photo; an empty photo list gives no pages. Each page reports its own index
        // to the click handler, so onPhotoClick gets the tapped position.
        HorizontalPager(
            count = allPhotos.size,
            state = pagerState
        ) { pageNum ->
            AsyncImage(
                model = allPhotos[pageNum]?.getPhotoUrl720(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = AdvertisementDetailsMainPhotoClick(onPhotoClick, pageNum))
                    .onGloballyPositioned(ImageSizeTracker(sizeImage)),
                contentScale = ContentScale.Crop
            )
        }
        // Drawn after the pager so the buttons sit over the photo; SpaceBetween puts back on the
        // left and share on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 26.dp)
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icons are tinted white to stand out on the photo.
            IconButton(
                onClick = onBackButtonClick
            ) { Icon(painter = painterResource(R.drawable.ic_back_arrow), contentDescription = null, tint = white) }

            IconButton(
                onClick = onShareButtonClick
            ) { Icon(painter = painterResource(R.drawable.ic_share), contentDescription = null, tint = white) }
        }
        // Three children share one Box with different alignments: the id at the start, the dots in
        // the centre and the counter at the end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(start = 25.dp, end = 26.dp, bottom = 22.dp)
        ) {
            // generateAdvertisementId runs only when id is non-null, because of the safe call.
            Text(
                modifier = Modifier.align(Alignment.CenterStart),
                text = "ID ${ advertisement.id?.generateAdvertisementId() }",
                style = medium13White
            )
            // Dots appear only when there is more than one photo; a single photo shows just the
            // counter.
            if (allPhotos.size > 1) {
                // selectedIndex follows pagerState.currentPage, so the highlighted dot updates as
                // the user swipes.
                DotsIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    totalDots = allPhotos.size,
                    selectedIndex = pagerState.currentPage,
                    dotSize = 5.dp
                )
            }
            // currentPage is zero-based, so on the third of five photos this reads "3/5".
            Text(
                modifier = Modifier.align(Alignment.CenterEnd),
                text = "${pagerState.currentPage + 1}/${allPhotos.size}",
                style = medium10White
            )
        }
    }
}

/**
 * Title with the favorite star; it only reports the tap and does not change the favorite state
 * itself.
 */
@Composable
fun AdvertisementDetailsTitleSection(
    modifier: Modifier,
    advertisement: AdvertisementEntity,
    onFavoriteButtonClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) takes the space left beside the 22dp star, and a long title is cut to one
        // line with an ellipsis instead of pushing the star off screen.
        Text(
            modifier = Modifier.weight(1f),
            text = advertisement.title ?: "",
            style = bold22Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        IconButton(
            modifier = Modifier.size(22.dp),
            onClick = onFavoriteButtonClick
        ) {
            // A null isFavorite shows the outline black star; only true shows the filled blue one.
            val isFavorite = (advertisement.isFavorite == true)
            Icon(
                painter = painterResource(if (isFavorite) R.drawable.ic_star_filled else R.drawable.ic_star),
                contentDescription = null,
                tint = if (isFavorite) blue2B else Color.Black
            )
        }
    }
}

/**
 * Lazy list whose first item is the whole details block, followed by one item per other ad from
 * the same author.
 */
@Composable
fun AdvertisementDetailsScrollableSection(
    modifier: Modifier,
    advertisement: AdvertisementEntity,
    onFavoriteButtonClick: () -> Unit,
    onPhotoClick: (Int) -> Unit,
    onLocationClick: () -> Unit,
    onUserAdsClicked: (AdvertisementEntity) -> Unit,
    usersOtherAdsState: PaginatedResponse<AdvertisementEntity>,
    onBackButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onReportClicked: () -> Unit,
    isSignedIn: Boolean,
) {
    // Removes the ad being viewed from the author's list. For example, ids [5, 7, 9] while viewing
    // 7 leave [5, 9].
    val advertisements = usersOtherAdsState.data.filter { it.id != advertisement.id }
    LazyColumn(
        modifier = modifier
    ) {
        // The whole details block is a single lazy item, and it receives both the raw state and
        // the filtered list.
        item {
            AdvertisementDetailsScrollableSectionContent(
                advertisement = advertisement,
                onPhotoClick = onPhotoClick,
                onShareButtonClick = onShareButtonClick,
                onBackButtonClick = onBackButtonClick,
                onFavoriteButtonClick = onFavoriteButtonClick,
                onLocationClick = onLocationClick,
                onReportClicked = onReportClicked,
                isSignedIn = isSignedIn,
                usersOtherAdsState = usersOtherAdsState,
                otherAds = advertisements
            )
        }

        // count uses the filtered list, so every index used by the item content lies inside
        // advertisements.
        items(
            count = advertisements.size,
            contentType = ItemContentTypeLookup(NullContentType, advertisements)
        ) { index ->
            with(ItemContent(advertisements, onUserAdsClicked)) { Item(index) }
        }
    }
}

/**
 * Description heading and body, an optional WhatsApp contact line and, for signed-in users, the
 * report card.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AdvertisementDetailsDescriptionSection(
    modifier: Modifier,
    advertisement: AdvertisementEntity,
    onReportClicked: () -> Unit,
    isSignedIn: Boolean
) {
    // Captured for the clipboard, toast and intent calls in the click lambdas below.
    val ctx = LocalContext.current
    // Resolved now because stringResource cannot be called inside the onLongClick lambda.
    val copied = stringResource(R.string.number_copied)
    Column(
        modifier = modifier
    ) {
        // The heading is always shown, even when the description is null or empty.
        Text(
            text = stringResource(R.string.description),
            style = bold15Black
        )
        val description = advertisement.description
        // A null or empty description skips the body text; no placeholder is shown.
        if (!description.isNullOrEmpty()) {
            // Lets the user select and copy parts of the description.
            SelectionContainer() {
                Text(
                    modifier = Modifier.padding(top = 14.dp),
                    text = description,
                    style = medium15Gray52
                )
            }
        }
        // The contact line is drawn only for a non-empty number, so the substring in the tap
        // handler always has at least one character to drop.
        val number = advertisement.whatsAppNumber
        if (!number.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(30.dp))
            Text(
                modifier = Modifier
                    .combinedClickable(
                        onLongClick = {
                            val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip: ClipData = ClipData.newPlainText("whatsAppNumber", number)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(ctx, copied, Toast.LENGTH_SHORT).show()
                        },
                        onClick = {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://wa.me/${number.substring(1)}")
                            )
                            MetricsHelper.Analytics.tapWhatsAppNumber()
                            ctx.startActivity(intent)
                        }
                    ),
                text = "WA $number",
                style = medium15Gray52.copy(textDecoration = TextDecoration.Underline)
            )
        }

        // Guests never see the report card, which matches the screen sending guests to the logout
        // path for other account actions.
        if (isSignedIn) {
            Spacer(modifier = Modifier.height(20.dp))
            // The Material3 clickable Card needs ExperimentalMaterial3Api, which is opted in
            // above; its onClick opens the report dialog on the screen.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 37.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = redFFF
                ),
                onClick = onReportClicked
            ) {
                // The 37dp minimum height is set on both the card and the row, and the row has its
                // own 11dp vertical padding.
                Row(
                    modifier = Modifier
                        .padding(start = 18.dp, top = 11.dp, end = 18.dp, bottom = 11.dp)
                        .defaultMinSize(minHeight = 37.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.ic_flag),
                        contentDescription = null,
                        tint = redEB5757
                    )
                    Text(
                        text = stringResource(R.string.report_advertisement),
                        style = medium12Red
                    )
                }
            }
        }
    }
}

/**
 * Row with the location on the left and the advertisement date on the right.
 */
@Composable
fun AdvertisementDetailsLocationSection(
    modifier: Modifier,
    advertisement: AdvertisementEntity,
    onLocationClick: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.padding(end = 10.dp),
                    painter = painterResource(R.drawable.ic_location),
                    contentDescription = null,
                    tint = blue2B
                )
                // An empty googleLocation counts as no link, so the plain location title is shown
                // instead, or nothing if that title is missing.
                if (!advertisement.googleLocation.isNullOrEmpty()) {
                    // The tapped character offset is ignored; any tap on the text calls
                    // onLocationClick.
                    ClickableText(
                        text = buildAnnotatedString {
                            // The annotated string has no link annotations; it is built only to
                            // satisfy ClickableText.
                            append(stringResource(R.string.show_on_map))
                        },
                        style = medium14GrayAE,
                        onClick = { onLocationClick() }
                    )
                } else {
                    Text(
                        text = advertisement.location?.title ?: "",
                        style = medium14GrayAE
                    )
                }
            }
            // getDate already returns a formatted string, and SpaceBetween pushes it to the
            // trailing edge.
            Text(
                text = advertisement.getDate(),
                style = medium14GrayAE
            )
        }
    }
}


/**
 * Renders the content without a view model, using a fake advertisement and an empty paginated
 * response.
 */
@Composable
@Preview(showBackground = true)
fun AdvertisementDetailsScreenPreview() {
    // The unnamed arguments follow parameter order: back, favorite, photo, first and second
    // buttons, deletingState as Success(null), then location, user ads and share. Reordering the
    // parameters would silently shift them.
    AdvertisementDetailsScreenContent(
        modifier =  Modifier,
        advertisement = getFakeAdvertisement(),
        {},  {},  {}, {}, {}, Response.Success(null),  {},  {}, {},
        usersOtherAdsState = PaginatedResponse(),
        isSignedIn = false,
        onReportClicked = {}
    )
}
