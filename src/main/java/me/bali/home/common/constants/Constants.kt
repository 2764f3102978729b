/*
 * Holds app-wide settings in one object: paging size, storage and date formats, deep-link
 * prefixes, map defaults and service hosts. The const values are inlined wherever they are used.
 * The other vals are computed once, when the object is first touched, and several of them read JVM
 * system properties with fallbacks written in the code.
 */
package me.bali.home.common.constants

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

object Constants {
    /**
     * Page size, in items, shared by list requests.
     */
    const val API_LIST_LIMIT = 30
    const val METRICS_API_KEY = "YOUR_METRICA_API_KEY"
    const val TEST_PHOTO_URL_1 = "https://i.imgur.com/kpmOs77.jpeg"
    /**
     * The hosts below keep their values as defaults; a JVM system property overrides each
     * (bali.photo.url for the three photo bases, which then end in 360/, 720/ and 1920/).
     */
    val PHOTO_BASE_URL_360 = System.getProperty("bali.photo.url")?.let { it + "360/" }
        ?: "https://storage.estate.example/insecure/rs:fit:360:360:no:0/plain/local:///"
    /**
     * All three photo bases are read once, at first use of Constants, so bali.photo.url must be
     * set before then; it is appended to with no separator, so it needs its own trailing slash.
     */
    val PHOTO_BASE_URL_720 = System.getProperty("bali.photo.url")?.let { it + "720/" }
        ?: "https://storage.estate.example/insecure/rs:fit:720:720:no:0/plain/local:///"
    val PHOTO_BASE_URL_1920 = System.getProperty("bali.photo.url")?.let { it + "1920/" }
        ?: "https://storage.estate.example/insecure/rs:fit:1920:1920:no:0/plain/local:///"
    const val PREFERENCES_NAME = "baliHomePreferences"
    const val DAY_MONTH_YEAR = "dd.MM.yyyy"
    const val HOUR_MIN = "HH:mm"
    const val DATE_MESSAGE_TIME_FORMAT = "dd MMMM yyyy"
    /**
     * Both deep-link prefixes end in a slash so an identifier can be appended directly.
     */
    const val OPEN_AD_DEEP_LINK = "balihome://ad/"
    const val OPEN_CHAT_DEEP_LINK = "balihome://chat/"
    const val NOTIFICATION_CHANNEL_ID = "notifications"
    const val WORKER_MESSAGE = "worker_message"

    const val RADIUS_KM = 150.0
    const val BALI_RADIUS = 10F
    /**
     * Uses the same coordinates as BALI_CENTER at zoom 10, but as a separate literal, so changing
     * one leaves the other as it was.
     */
    val DEFAULT_CAMERA_POSITION = CameraPosition.fromLatLngZoom(LatLng(-8.409518, 115.188919), 10f)
    val BALI_CENTER = LatLng(-8.409518, 115.188919)

    const val DEFAULT_EMAIL = "support@estate.example"

    const val GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=me.bali.home"

    const val SHARE_LINK_BASE = "https://estate.example/ad/"

    /**
     * As with the photo bases, these properties are read only once, and each falls back to its
     * written default.
     */
    val API_BASE_URL = System.getProperty("bali.api.url") ?: "https://api.estate.example"
    val CHAT_BASE_URL = System.getProperty("bali.chat.url") ?: "https://chat.estate.example"
    val MQTT_HOST = System.getProperty("bali.mqtt.host") ?: "ssl://mqtt.estate.example:8883"
}
