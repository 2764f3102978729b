package me.bali.home.domain.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.ui.platform.UriHandler

/**
 * Opens url with whatever handles it (a browser, the store, Google Maps): Compose's UriHandler
 * fires an ACTION_VIEW intent. It throws IllegalArgumentException when nothing can open the url.
 */
fun openUrl(url: String, uriHandler: UriHandler) {
    uriHandler.openUri(url)
}

/**
 * Opens a new e-mail to email (ACTION_SENDTO with a mailto: address); an empty subject leaves the
 * subject line empty. Does nothing when no mail app is installed.
 */
fun sendEmail(email: String, subject: String?, context: Context) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        if (!subject.isNullOrEmpty()) putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    start(context, intent)
}

/**
 * Opens the contacts app's new-contact form with phone filled in (ACTION_INSERT). Does nothing when
 * no contacts app is installed.
 */
fun openPhoneBook(phone: String, context: Context) {
    val intent = Intent(Intent.ACTION_INSERT).apply {
        type = ContactsContract.Contacts.CONTENT_TYPE
        putExtra(ContactsContract.Intents.Insert.PHONE, phone)
    }
    start(context, intent)
}

private fun start(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Nothing on the device handles it; there is nothing to open.
    }
}
