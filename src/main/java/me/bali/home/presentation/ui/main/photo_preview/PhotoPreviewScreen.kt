/*
 * Shows a full-screen, swipeable gallery of painters, where each page can be pinch-zoomed, with a
 * back button on top and a dot indicator and page counter at the bottom. One pager state, created
 * from startPosition, drives both the visible page and the bottom indicators, so they stay in step
 * as the user swipes. Each page keeps its own zoom state and resets it once the page has fully
 * left the screen, so a photo is unzoomed when the user comes back to it. On first composition,
 * every painter is also handed to Coil's image loader as a request.
 */
package me.bali.home.presentation.ui.main.photo_preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.Coil
import coil.request.ImageRequest

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState

import kotlin.math.absoluteValue

import me.bali.home.R
import me.bali.home.presentation.components.indicators.DotsIndicator
import me.bali.home.presentation.theme.medium13White

import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PhotoPreviewScreen(
    painters: List<Painter>,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    startPosition: Int,
    onBackClicked: () -> Unit,
) {
    // The pager state is remembered, so startPosition is read only on first composition; later
    // changes to it do not move the pager.
    val state = rememberPagerState(initialPage = startPosition)
    val context = LocalContext.current
    // Keyed on Unit, so the requests are enqueued once when the screen enters composition and not
    // again if painters changes.
    LaunchedEffect(Unit) {
        painters.forEach { painter ->
            val request = ImageRequest.Builder(context)
                .data(painter)
                .build()

            // Launch request
            Coil.imageLoader(context).enqueue(request)
        }
    }

    Box(modifier = modifier) {
        // Box draws its children in order, so without the high zIndex the pager declared after
        // this button would sit on top of it and take its touches.
        IconButton(
            onClick = onBackClicked,
            modifier = Modifier
                .align(Alignment.TopStart)
                .zIndex(100f),
            content = backArrowIcon
        )

        HorizontalPager(
            count = painters.size,
            modifier = Modifier.fillMaxSize(),
            state = state,
        ) { page ->
            val painter = painters[page]

            // Remembered per page composition, so zoom on one photo does not carry over to
            // another.
            val zoomState = rememberZoomState()
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .background(backgroundColor)
                    .fillMaxSize()
                    .zoomable(zoomState),
                contentScale = ContentScale.Fit
            )

            // derivedStateOf turns the per-frame scroll offset into a boolean, so this scope only
            // sees a change when visibility flips, not on every scroll frame.
            val isVisible by remember { derivedStateOf { isVisibleForPage(page) } }

            // Reset zoom once the page scrolls out of view
            LaunchedEffect(isVisible) {
                if (isVisible.not()) {
                    zoomState.reset()
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(start = 25.dp, end = 25.dp, bottom = 13.dp)
        ) {
            // With a single photo there is nothing to page through, so the dots and counter are
            // hidden.
            if (painters.size > 1) {
                DotsIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    totalDots = painters.size,
                    selectedIndex = state.currentPage,
                    dotSize = 5.dp
                )
                // currentPage is zero-based; on the third of five photos it is 2, shown as 3/5.
                Text(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    text = "${state.currentPage + 1}/${painters.size}",
                    style = medium13White
                )
            }
        }
    }
}

@ExperimentalPagerApi
fun PagerScope.isVisibleForPage(page: Int): Boolean {
    // The offset is 0 when the page is centred and reaches 1 in magnitude when the page is a full
    // width away. Halfway through a swipe it is 0.5, so the page still counts as visible; only at
    // 1.0 or beyond does this return false.
    val offset = calculateCurrentOffsetForPage(page).absoluteValue
    return offset < 1f
}

@Preview
@Composable
fun PhotoPreviewScreenPreview() {
    // There is a single painter here, so the preview shows no dots or counter.
    PhotoPreviewScreen(
        painters = listOf(painterResource(R.drawable.ic_app_logo)),
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Color.Black,
        startPosition = 0,
        onBackClicked = {}
    )
}
