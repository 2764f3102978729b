// MQTT publishing for the stand-in of the app's chat server (Eclipse Paho client to the loopback
// broker), for tests and the start command; not the real service.
package stubs.server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Publishes to the broker at the given URL (e.g. tcp://127.0.0.1:11883). When the broker can't be
 * reached it logs once and drops the messages; it tries to connect again at most every 5 seconds.
 */
final class MqttPublisher {

    private static final long RETRY_MS = 5000;

    private final String brokerUrl;
    private final String username;
    private final String password;
    private MqttClient client;
    private long lastAttempt;
    private boolean warned;

    MqttPublisher(String brokerUrl, String username, String password) {
        this.brokerUrl = brokerUrl;
        this.username = username;
        this.password = password;
    }

    synchronized void connect() {
        if (brokerUrl == null || brokerUrl.isBlank() || (client != null && client.isConnected())) {
            return;
        }
        lastAttempt = System.currentTimeMillis();
        try {
            if (client == null) {
                client = new MqttClient(brokerUrl, "chat-stand-in-" + Long.toHexString(System.nanoTime()),
                        new MemoryPersistence());
                client.setTimeToWait(3000);
            }
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setConnectionTimeout(3);
            options.setKeepAliveInterval(30);
            if (username != null) {
                options.setUserName(username);
                options.setPassword(password == null ? new char[0] : password.toCharArray());
            }
            client.connect(options);
            System.out.println("[chat stand-in] publishing chat events to " + brokerUrl);
            warned = false;
        } catch (MqttException | RuntimeException e) {
            if (!warned) {
                System.out.println("[chat stand-in] MQTT broker " + brokerUrl + " not reachable (" + e
                        + "); chat messages are stored but not published");
                warned = true;
            }
        }
    }

    /** Publishes with QoS 1; returns false when the message could not be handed to the broker. */
    synchronized boolean publish(String topic, byte[] payload) {
        if (client == null || !client.isConnected()) {
            if (System.currentTimeMillis() - lastAttempt < RETRY_MS) {
                return false;
            }
            connect();
            if (client == null || !client.isConnected()) {
                return false;
            }
        }
        try {
            MqttMessage message = new MqttMessage(payload);
            message.setQos(1);
            client.publish(topic, message);
            return true;
        } catch (MqttException | RuntimeException e) {
            System.out.println("[chat stand-in] could not publish to " + topic + ": " + e);
            return false;
        }
    }

    synchronized void close() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect(1000);
            }
            client.close();
        } catch (MqttException | RuntimeException e) {
            // closing anyway
        }
        client = null;
    }
}
