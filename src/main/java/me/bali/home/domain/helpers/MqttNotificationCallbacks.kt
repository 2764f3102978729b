/*
 * Listener for MqttHelper: receives incoming MQTT messages and connection success, loss and
 * failure.
 */
package me.bali.home.domain.helpers

interface MqttNotificationCallbacks {

    fun onMqttMessageArrived(topic: String, bytesMessage: ByteArray)

    fun onMqttConnected()

    fun onMqttConnectionLost(throwable: Throwable?)

    fun onMqttConnectionFailed(throwable: Throwable?)
}
