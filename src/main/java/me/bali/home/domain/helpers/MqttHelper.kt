/*
 * Keeps one process-wide MQTT session through the Mqtt binding and relays its events to registered
 * listeners. connect() runs on an IO coroutine, reads the token and user id from
 * UserDataRepository, initializes the client while mqttClient is still null, then connects; later
 * calls only reconnect. On each onConnected it subscribes to the user's chat topic tree.
 * subscribe, unsubscribe, publish and disconnect log and swallow any throwable, so callers never
 * see a failure.
 */
package me.bali.home.domain.helpers

import android.util.Log
import com.auth0.android.jwt.JWT
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.bali.home.common.constants.Constants
import me.bali.home.domain.repository.UserDataRepository
import mqtt.Mqtt
import mqtt.MqttCallbacks

@Singleton
class MqttHelper @Inject constructor(private val userDataRepository: UserDataRepository) {

    /**
     * CopyOnWriteArrayList lets the client callbacks iterate while listeners are added or removed
     * from other threads without a ConcurrentModificationException.
     */
    private val callbacksList = CopyOnWriteArrayList<MqttNotificationCallbacks>()
    /**
     * Holds no client; non-null only records that Mqtt.initClient has already run.
     */
    private var mqttClient: Unit? = null

    fun addCallbacks(callbacks: MqttNotificationCallbacks) {
        // Duplicate registrations are ignored, so each listener is notified once per event.
        if (!callbacksList.contains(callbacks)) callbacksList.add(callbacks)
    }

    fun removeCallbacks(callbacks: MqttNotificationCallbacks) {
        callbacksList.remove(callbacks)
    }

    fun connect() {
        // Each call launches a coroutine in a new IO scope that nothing cancels, so connect()
        // returns before any connection is made.
        CoroutineScope(Dispatchers.IO).launch {
            // Used only by initClient; a reconnect keeps the credentials given on the first call.
            val token = userDataRepository.getMqttToken()

            Log.wtf("MQTT", "Connect")
            // The client is created only once; later calls just reconnect it
            if (mqttClient != null) {
                Mqtt.connect()
                return@launch
            }
            Mqtt.initClient(
                Constants.MQTT_HOST,
                token,
                userDataRepository.getUserId().toString(),
                11 * 1000000000L,
                1 * 1000000000L,
                13 * 1000000000L,
                11 * 1000000000L,
                10 * 1000000000L,
                object : MqttCallbacks {
                    override fun onConnectionLost(err: Exception?) {
                        Log.wtf("MQTT", "Connection lost ${err?.message}")
                        callbacksList.forEach {
                            it.onMqttConnectionLost(err)
                        }
                    }

                    override fun onConnected() {
                        Log.wtf("MQTT", "Connected")
                        callbacksList.forEach {
                            it.onMqttConnected()
                        }
                        // The client callback is not a suspend function, so runBlocking supplies a
                        // coroutine for reading the user id and holds this thread until the
                        // subscribe call returns.
                        runBlocking {
                            // The trailing # is the MQTT multi-level wildcard, so every topic
                            // under this user's chat prefix is delivered.
                            subscribe("chat/user/${userDataRepository.getUserId()}/#")
                        }

                    }

                    override fun onDisconnected() {
                        Log.wtf("MQTT", "Disconnected")
                    }

                    override fun onSubscribed(topic: String?) {
                        Log.wtf("MQTT", "subscribed on $topic")
                    }

                    override fun onUnsubscribed(topic: String?) {
                        Log.wtf("MQTT", "unsubscribed on $topic")
                    }

                    override fun onReconnecting() {
                        Log.wtf("MQTT", "Trying to reconnect")
                    }

                    override fun onMessage(payload: ByteArray?, topic: String?) {
                        // Messages with a null topic or payload are only logged and never reach
                        // listeners.
                        if (topic != null && payload != null) {
                            callbacksList.forEach {
                                it.onMqttMessageArrived(topic, payload)
                            }
                        }
                        Log.wtf("MQTT", "Message Arrived ${payload?.decodeToString()} for $topic")
                    }

                    override fun onConnectionAttempt() {
                        Log.wtf("MQTT", "Connection attempt")
                    }

                    override fun onConnectionFailed(err: Exception?) {
                        Log.wtf("MQTT", "Connection failed ${err?.message}")
                        callbacksList.forEach {
                            it.onMqttConnectionFailed(err)
                        }
                    }
                },
                "",
                "",
                1L
            )
            // Set only after initClient returns; if it throws, the coroutine ends and the next
            // connect() tries initialization again.
            mqttClient = Unit
            Mqtt.connect()
        }
    }

    /**
     * A null token counts as expired; otherwise the JWT library decides, with a 300-second leeway.
     * A malformed token makes JWT throw.
     */
    private fun checkIsTokenExpired(token: String?): Boolean {
        if (token == null) return true
        val jwt = JWT(token)
        return jwt.isExpired(300L)
    }

    fun subscribe(topic: String) {
        try {
            Mqtt.subscribe(topic, 1L)
        } catch (e: Throwable) {
            Log.wtf("MQTT", e.message)
        }
    }

    fun unsubscribe(topic: String) {
        try {
            Mqtt.unsubscribe(topic)
        } catch (e: Throwable) {
            Log.wtf("MQTT", e.message)
        }
    }

    fun publish(topic: String, data: ByteArray) {
        try {
            Mqtt.publish(topic, 1L, data)
        } catch (e: Throwable) {
            Log.wtf("MQTT", e.message)
        }
    }


    /**
     * mqttClient is not cleared, so a later connect() reconnects the existing client instead of
     * initializing a new one.
     */
    fun disconnect() {
        try {
            Mqtt.disconnect()
        } catch (e: Throwable) {
            Log.wtf("MQTT", e.message)
        }
    }
}
