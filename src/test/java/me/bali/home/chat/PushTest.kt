package me.bali.home.chat

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import me.bali.home.App
import me.bali.home.auth.UserTest
import me.bali.home.domain.services.FirebasePushService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J5 and J6: a push is shown as a notification that opens its link; a new push token reaches the chat server. */
class PushTest : UserTest() {

    /** J5: loc-key AD_APPROVED with ad_id → a notification on "notifications" whose tap opens that ad. */
    @Test
    fun pushShowsNotificationThatOpensTheAd() {
        val ad = standIns.api().seedAd("owner@example.com", "property", "Sea view villa", 1500)
        val service = Robolectric.buildService(FirebasePushService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Bali Home", "loc-key" to "AD_APPROVED", "ad_id" to ad.id.toString())))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("notifications", notification.channelId)
        assertEquals("Your ad has been approved", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("balihome://ad/${ad.id}", intent.dataString)

        scenario = ActivityScenario.launch(intent)
        waitForText("Sea view villa")
    }

    /** J6: onNewToken → SendNewTokenWorker (Hilt's worker factory) → POST /push-token, User-Agent = device id. */
    @Test
    fun newTokenIsSentByTheWorker() {
        val me = signedIn()
        val app = context as App
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
        Robolectric.buildService(FirebasePushService::class.java).create().get().onNewToken("token-2")
        waitUntil { standIns.chat().pushTokens().isNotEmpty() }
        val sent = standIns.chat().pushTokens().single()
        assertEquals(listOf(me.id, "stand-in-device", "token-2", "android"), listOf(sent.userId, sent.deviceId, sent.pushToken, sent.device))
    }
}
