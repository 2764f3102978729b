package mqtt;

// MQTT Callbacks used by go/mqtt to notify java for changes in MQTT connection state
public interface MqttCallbacks { 
    void onConnected();

    void onConnectionAttempt();

    void onConnectionFailed(Exception err);

    void onConnectionLost(Exception err);

    void onDisconnected();

    /**
     * Arguments come as payload then topic, the reverse of Mqtt.publish.
     */
    void onMessage(byte[] payload, String topic);

    void onReconnecting();

    void onSubscribed(String topic);

    void onUnsubscribed(String topic);
}
