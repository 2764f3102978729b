/*
 * Shows a web page inside Compose. A Scaffold puts a back-button top bar above an AndroidView that
 * wraps a WebView, which loads the given url. The back callback goes straight to the top bar. The
 * preview renders the screen full size with a fixed address and an empty back action.
 */
package me.bali.home.presentation.ui.main.webview

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import me.bali.home.presentation.components.app_bars.BackButtonTopBar

/**
 * Shows the given url in a WebView below a top bar with a back button.
 * @param modifier The modifier to be applied to the layout.
 */
@Composable
fun WebViewScreen(
    modifier: Modifier,
    url: String,
    onBackPressed: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            BackButtonTopBar(
                Modifier.padding(horizontal = 25.dp, vertical = 15.dp),
                onBackButtonClicked = onBackPressed
            )
        },
    ) {
        // Applying the Scaffold content padding keeps the page below the top bar. The update block
        // loads the url again whenever this is recomposed.
        AndroidView(
            modifier = Modifier.padding(it),
            factory = { context ->
                WebView(context).apply {
                    // MATCH_PARENT makes the WebView fill the whole area that AndroidView gives
                    // it.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Setting a plain WebViewClient keeps link clicks inside this WebView instead
                    // of handing them to an external browser.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                    settings.apply {
                        // Lets loaded pages run their scripts.
                        javaScriptEnabled = true
                    }

                }
            },
            update = { webView ->
                webView.loadUrl(url)
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun WebViewScreenPreview() {
    WebViewScreen(
        Modifier.fillMaxSize(),
        url = "https://www.google.com",
        onBackPressed = {}
    )
}
