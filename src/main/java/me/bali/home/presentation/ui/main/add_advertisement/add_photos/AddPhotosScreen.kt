/*
 * Lets the user add, view and remove photos for an advertisement. AddPhotosScreen reads the ad
 * type and current photos from AddAdsViewModel and sets up two system photo pickers. Each picker
 * hands its URIs to compressImagesAndGetFiles, and the callback result goes on to uploadImages.
 * The stateless AddPhotosScreenContent gets only data and callbacks. It draws the first photo as
 * the main card, later photos in a two-column FlowRow, and an add card once the main photo has a
 * URL. Saving hands the non-null photos to setPhotos before navigating back.
 */
package me.bali.home.presentation.ui.main.add_advertisement.add_photos

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import me.bali.home.R
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.presentation.components.app_bars.AddAdsBottomBar
import me.bali.home.presentation.components.app_bars.BackButtonTopBar
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.theme.blue2B
import me.bali.home.presentation.theme.bold22Black
import me.bali.home.presentation.theme.grayD9
import me.bali.home.presentation.theme.medium12GrayAE
import me.bali.home.presentation.theme.medium14Black
import me.bali.home.presentation.theme.white
import me.bali.home.presentation.ui.main.add_advertisement.AddAdsViewModel

/**
 * Stateful entry point that connects the view model and pickers to AddPhotosScreenContent. The
 * caller supplies navigation through onBackPressed and onPhotoClick, which receives a photo URL
 * string.
 */
@Composable
fun AddPhotosScreen(
    modifier: Modifier = Modifier,
    model: AddAdsViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    onPhotoClick: (String) -> Unit,
) {
    // Both values are read during composition, so every callback built below uses the photo list
    // from this composition.
    val adsType = model.adsEntity.value.adsType
    val imageFiles = model.photosState.value

    // Only TRANSPORT is checked, so every other ad type gets the apartment headline and stub
    // drawable.
    val isTransport = adsType == AdsTypes.TRANSPORT

    // The content resolver, context and cache directory all come from the current composition
    // context and go unchanged into compressImagesAndGetFiles.
    val contentResolver = LocalContext.current.contentResolver
    val context = LocalContext.current
    val cacheDir = context.cacheDir

    // Single-image picker for the main photo. PickVisualMedia returns null when the user cancels,
    // so the null check skips the view model entirely in that case.
    val singlePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // The picked URI is wrapped in a one-element list so that both pickers share the same
            // compress-then-upload path.
            model.compressImagesAndGetFiles(
                listOf(uri), contentResolver, cacheDir = cacheDir, context = context,
            ) {
                model.uploadImages(it)
            }
        }
    }

    // Multi-image picker for additional photos. This contract returns an empty list on cancel
    // rather than null, so the list goes to the view model unchecked, even when it is empty.
    val multiplePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = PickMultipleVisualMedia()
    ) { uris ->
        model.compressImagesAndGetFiles(
            uris, contentResolver, cacheDir = cacheDir, context = context,
        ) {
            model.uploadImages(it)
        }
    }
    // May be null, and entries may be null, which is why the content composable takes
    // List<PhotoEntity?>?.
    val photoList = imageFiles.photos

    // setPhotos runs before onBackPressed, so the filtered list is stored before navigation leaves
    // the screen. filterNotNull drops null slots, so [a, null, b] is saved as [a, b].
    val onSaveClicked: () -> Unit = {
        model.setPhotos(imageFiles.photos.filterNotNull())
        onBackPressed()
    }
    // Both add actions request ImageOnly media. Only the launcher differs: one image for the main
    // slot, several for the grid.
    val onAddMainPhotoClick: () -> Unit = {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ImageOnly)
        )
    }

    val onAddAdditionalPhotoClick: () -> Unit = {
        multiplePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ImageOnly)
        )
    }
    // Deletion goes straight to the view model. The displayed list changes only when photosState
    // changes.
    val onDeleteClick: (PhotoEntity) -> Unit = { photo ->
        model.removePhoto(photo)
    }

    // remember keyed on onPhotoClick keeps the same lambda across recompositions until the caller
    // passes a new callback. A photo with no 1920 URL is opened with an empty string.
    val onPhotoClickWrapped: (PhotoEntity) -> Unit =
        remember(onPhotoClick) {
            { photo ->
                onPhotoClick(photo.getPhotoUrl1920() ?: "")
            }
        }
    // onBackPressed is passed both as the bottom-bar back action and the top-bar back action, so
    // either one leaves without calling setPhotos.
    AddPhotosScreenContent(
        modifier = modifier,
        onBackPressed = { onBackPressed() },
        onSaveClicked = onSaveClicked,
        onAddMainPhotoClick = onAddMainPhotoClick,
        onAddAdditionalPhotoClick = onAddAdditionalPhotoClick,
        onTopBackClicked = onBackPressed,
        isTransport = isTransport,
        list = photoList,
        onDeleteClick = onDeleteClick,
        onPhotoClick = onPhotoClickWrapped,
    )
}

/**
 * Stateless layout that only reads list and invokes the supplied callbacks. That makes it usable
 * from the preview without a view model.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddPhotosScreenContent(
    modifier: Modifier,
    onBackPressed: () -> Unit,
    onSaveClicked: () -> Unit,
    onAddMainPhotoClick: () -> Unit,
    onAddAdditionalPhotoClick: () -> Unit,
    onTopBackClicked: () -> Unit,
    isTransport: Boolean,
    list: List<PhotoEntity?>?,
    onDeleteClick: (PhotoEntity) -> Unit,
    onPhotoClick: (PhotoEntity) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(
                onBackButtonClicked = { onTopBackClicked() },
                modifier = Modifier.padding(25.dp),
            )
        },
        bottomBar = {
            AddAdsBottomBar(onBackPressed, onSaveClicked)
        }
    ) {
        LazyColumn(
            modifier = Modifier.padding(it)
        ) {
            item {
                // Thin full-width separator under the top bar, drawn by background colour on a 0.5
                // dp high divider.
                Divider(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(grayD9))
                Spacer(Modifier.height(10.dp))
                // Headline wording follows isTransport.
                Text(
                    text = if (isTransport)
                        stringResource(R.string.upload_photo_transport) else
                        stringResource(R.string.upload_photo_apart),
                    modifier = Modifier.padding(horizontal = 25.dp),
                    style = bold22Black,
                )
                Text(
                    text = stringResource(R.string.the_first_photo),
                    modifier = Modifier
                        .padding(start = 25.dp, top = 45.dp, end = 25.dp, bottom = 32.dp),
                    style = medium12GrayAE
                )
                // With maxItemsInEachRow = 2 and the main card filling the width, the main card
                // takes a row by itself and later cards pair up two per row.
                FlowRow(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 7.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = 2
                ) {
                    // The main card always shows, even with no photos. Tapping it opens the single
                    // picker when there is no first entry, and otherwise opens that photo. Delete
                    // does nothing when the list is empty or null.
                    MainPhotoCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.5F),
                        photoUrl = list?.firstOrNull()?.getPhotoUrl720(),
                        onDeleteClick = { list?.firstOrNull()?.let(onDeleteClick) },
                        onCardClick = {
                            val mainPhoto = list?.firstOrNull()
                            if (mainPhoto == null)
                                onAddMainPhotoClick()
                            else
                                onPhotoClick(mainPhoto)
                        },
                        stubPhoto = if (isTransport)
                            R.drawable.ic_photo_stub_transport
                        else
                            R.drawable.ic_photo_stub_apartments
                    )
                    // Shown when the first entry is missing or has a null or empty 720 URL. If the
                    // entry exists but lacks a URL, this button opens the picker while tapping the
                    // card still calls onPhotoClick.
                    if (list?.firstOrNull()?.getPhotoUrl720().isNullOrEmpty()) {
                        OutlinedButton(
                            onClick = onAddMainPhotoClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 25.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = blue2B,
                            ),
                            border = BorderStroke(0.dp, Color.Transparent)
                        ) {
                            Text(text = stringResource(R.string.add_photo), color = white, style = medium14Black)
                        }
                    }

                    // Every photo after the main one goes into the two-column grid
                    val additionalPhotos = if (list != null) {
                        // subList(1, size) throws when the list is empty because fromIndex 1
                        // exceeds toIndex 0, so the catch turns that case into an empty list. A
                        // list of size 1 gives empty, and size 4 gives 3 items.
                        try {
                            list.subList(1, list.size)
                        } catch (e: Exception) {
                            emptyList()
                        }
                    } else null
                    // Even indices get 4.5 dp end padding and odd indices get 4.5 dp start
                    // padding, giving a 9 dp gap between columns. weight(0.5F) gives each card
                    // half of the row.
                    additionalPhotos?.forEachIndexed { index, item ->
                        AdditionalPhotoCard(
                            modifier = Modifier
                                .padding(
                                    start = if (index % 2 != 0) 4.5.dp else 0.dp,
                                    top = 5.dp,
                                    end = if (index % 2 == 0) 4.5.dp else 0.dp,
                                    bottom = 5.dp
                                )
                                .aspectRatio(1.5F)
                                .weight(0.5F),
                            onDeleteClick = {
                                item?.let(onDeleteClick)
                            },
                            onCardClick = {
                                item?.let(onPhotoClick)
                            },
                            photoUrl = item?.getPhotoUrl360(),
                            isAdd = false,
                        )
                    }

                    // The add card appears only after the main photo has a URL. Its padding uses
                    // the additional-photo count as its index. With 2 extras it is index 2, so it
                    // sits in the left column with end padding.
                    if (!list?.firstOrNull()?.getPhotoUrl720().isNullOrEmpty()) {
                        AdditionalPhotoCard(
                            modifier = Modifier
                                .padding(
                                    start = if ((additionalPhotos?.size
                                            ?: 0) % 2 != 0
                                    ) 4.5.dp else 0.dp,
                                    top = 5.dp,
                                    end = if ((additionalPhotos?.size ?: 0) % 2 == 0) 4.5.dp else 0.dp,
                                    bottom = 5.dp
                                )
                                .aspectRatio(1.5F)
                                .weight(0.5F),
                            photoUrl = null,
                            onDeleteClick = {},
                            onCardClick = onAddAdditionalPhotoClick,
                            isAdd = true,
                        )
                        // The add card opens a new row, so fill its second half
                        if ((additionalPhotos?.size ?: 0) % 2 == 0) {
                            // This branch runs only for an even count, so the padding expressions
                            // here always resolve to start 0 dp and end 4.5 dp.
                            Spacer(
                                modifier = Modifier
                                    .padding(
                                        start = if ((additionalPhotos?.size
                                                ?: 0) % 2 != 0
                                        ) 4.5.dp else 0.dp,
                                        top = 5.dp,
                                        end = if ((additionalPhotos?.size ?: 0) % 2 == 0) 4.5.dp else 0.dp,
                                        bottom = 5.dp
                                    )
                                    .aspectRatio(1.5F)
                                    .weight(0.5F)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview on a Nexus 5X with background and no system UI.
 */
@Preview(
    showSystemUi = false,
    showBackground = true,
    device = Devices.NEXUS_5X
)
@Composable
fun AddPhotosScreenPreview() {
    // An empty list with isTransport true shows the transport stub and the add button but no add
    // card, since there is no main photo URL.
    AddPhotosScreenContent(
        modifier = Modifier.fillMaxSize(),
        onBackPressed = {},
        onSaveClicked = {},
        onAddMainPhotoClick = {},
        onAddAdditionalPhotoClick = {},
        onTopBackClicked = {},
        isTransport = true,
        list = listOf(),
        onDeleteClick = {},
        onPhotoClick = {}
    )
}
