/*
 * Form-encodes the whole URL string as UTF-8, so "/" becomes %2F, then passes it to openWebView.
 */
package me.bali.home.presentation.ui.main.payments.promotion

import java.net.URLEncoder

internal class EncodeAndOpenUrl(private val openWebView: (url: String) -> Unit) : (String) -> Unit {
    override fun invoke(url: String) {
        val encodedUrl = URLEncoder.encode(url, "UTF-8")
        openWebView(encodedUrl)
    }
}
