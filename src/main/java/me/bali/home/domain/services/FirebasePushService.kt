/*
 * Shows a system notification for each incoming push message and passes each refreshed push token
 * to a background worker. onNewToken puts the token into the shared request builder under
 * Constants.WORKER_MESSAGE and enqueues a one-time SendNewTokenWorker job through WorkManager.
 * onMessageReceived hands the message to showNotification. That method reads the title, text and
 * ids from the data payload, lets a known loc-key swap in localized strings, and builds a
 * deep-link URI for MainActivity. It then makes sure the channel exists and posts the notification
 * under a random id.
 */
package me.bali.home.domain.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlin.random.Random

import me.bali.home.R
import me.bali.home.common.constants.Constants
import me.bali.home.domain.workers.SendNewTokenWorker
import me.bali.home.presentation.MainActivity

class FirebasePushService : FirebaseMessagingService() {

    /**
     * The builder lives as long as the service and is reused: each onNewToken call overwrites its
     * input data and builds a fresh request, so each enqueued job carries only the token it was
     * built with.
     */
    private val work = OneTimeWorkRequest.Builder(
        SendNewTokenWorker::class.java
    )
        .addTag("message_status")

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val builder = Data.Builder()
        val instance = WorkManager.getInstance(this)
        builder.putString(Constants.WORKER_MESSAGE, token)

        work.setInputData(builder.build())
        instance.enqueue(work.build())
    }

    override fun onMessageReceived(message: RemoteMessage) {
        showNotification(message)
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        var title = remoteMessage.data["title"]
        var textToast: String? = remoteMessage.data["message"]
        val chatId = remoteMessage.data["chat_id"]
        val adId = remoteMessage.data["ad_id"]
        val locKey = remoteMessage.data["loc-key"]

        // A recognised loc-key replaces the payload text with a localized string, and only
        // ADS_EXPIRED and RENEW_FAILED also replace the title. An unknown or absent key keeps
        // whatever title and message the payload carried, and either may be null.
        locKey?.also {
            when (it) {
                "ADS_EXPIRED" -> {
                    textToast = applicationContext.getString(R.string.ads_expired)
                    title = applicationContext.getString(R.string.ads_title)
                }

                "AD_SUBSCRIPTION" -> {
                    textToast =
                        applicationContext.getString(R.string.ad_subscription)
                }

                "AD_EXPIRED" -> {
                    textToast = applicationContext.getString(R.string.ad_expired)
                }

                "AD_EXPIRING" -> {
                    textToast = applicationContext.getString(R.string.ad_expiring)
                }

                "AD_APPROVED" -> {
                    textToast = applicationContext.getString(R.string.ad_approved)
                }

                "RENEW_FAILED" -> {
                    title = applicationContext.getString(R.string.renew_failed)
                    textToast = applicationContext.getString(R.string.renew_failed_desc)
                }

                "AD_REJECTED" -> {
                    textToast = applicationContext.getString(R.string.ad_rejected)
                }
            }
        }

        // chat_id wins: a payload with both chat_id=5 and ad_id=9 yields the chat link ending in
        // 5. With neither id, uri is null and tapping the notification just opens MainActivity
        // with no data.
        val uri: Uri? = if (chatId != null) {
            Uri.parse("${Constants.OPEN_CHAT_DEEP_LINK}${chatId}")
        } else {
            adId?.let {
                Uri.parse("${Constants.OPEN_AD_DEEP_LINK}${it}")
            }
        }

        val context = this
        val intent = Intent(
            context,
            MainActivity::class.java
        )
        intent.action = Intent.ACTION_VIEW
        intent.data = uri

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A random id gives each push its own notification instead of replacing the previous one.
        val notificationId = Random.nextInt()

        // From Android O on, the channel has to exist before notify, so it is registered before
        // the notification is posted.
        createNotificationChannel(notificationManager)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, Constants.NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(textToast)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_push_icon)
            .setContentIntent(pendingIntent)

        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
    }

    private fun createNotificationChannel(notificationManager: NotificationManager) {
        // Since Android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                Constants.NOTIFICATION_CHANNEL_ID,
                "notifications", NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "notifications"
            channel.enableLights(true)
            notificationManager.createNotificationChannel(channel)
        }
    }
}
