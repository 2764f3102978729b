// Starts and stops the stand-ins for the app's API and chat servers, for tests and the start
// command; not the real services.
package stubs.server;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import stubs.mqtt.MqttBroker;

/**
 * Both stand-in servers on loopback, sharing one user and token registry. Settings (system
 * properties): stubs.host (default 127.0.0.1), stubs.api.port (18080), stubs.chat.port (18081; 0
 * picks a free port for either), stubs.mqtt.url (the broker that chat events are published to;
 * default tcp://127.0.0.1:PORT with PORT from stubs.mqtt.port, default 11883; the broker itself is
 * started elsewhere), and optionally stubs.mqtt.user / stubs.mqtt.password for that broker.
 *
 * <p>{@link #get()} gives the one instance that tests and the start command share.
 */
public final class StandIns {

    private static StandIns instance;

    private final String host;
    private final int apiPort;
    private final int chatPort;
    private final String mqttUrl;
    private final ApiStandIn api;
    private final ChatStandIn chat;
    private boolean running;

    public StandIns(String host, int apiPort, int chatPort, String mqttUrl) {
        this.host = host;
        this.apiPort = apiPort;
        this.chatPort = chatPort;
        this.mqttUrl = mqttUrl;
        this.api = new ApiStandIn();
        this.chat = new ChatStandIn(api.accounts(), mqttUrl, System.getProperty("stubs.mqtt.user"),
                System.getProperty("stubs.mqtt.password"));
    }

    /** The shared instance, made from the system properties on first use (not started). */
    public static synchronized StandIns get() {
        if (instance == null) {
            instance = new StandIns(
                    System.getProperty("stubs.host", "127.0.0.1"),
                    Integer.getInteger("stubs.api.port", 18080),
                    Integer.getInteger("stubs.chat.port", 18081),
                    System.getProperty("stubs.mqtt.url",
                            "tcp://127.0.0.1:" + Integer.getInteger("stubs.mqtt.port", 11883)));
        }
        return instance;
    }

    /** Starts both servers; does nothing when they are running. */
    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        api.start(host, apiPort);
        try {
            chat.start(host, chatPort);
        } catch (IOException | RuntimeException e) {
            api.stop();
            throw e;
        }
        running = true;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        chat.stop();
        api.stop();
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Clears all users, ads, chats and other state of both stand-ins. */
    public void reset() {
        chat.reset();
        api.reset();
    }

    public ApiStandIn api() {
        return api;
    }

    public ChatStandIn chat() {
        return chat;
    }

    /** The value for API_BASE_URL, e.g. http://127.0.0.1:18080/ */
    public String apiBaseUrl() {
        return api.baseUrl();
    }

    /** The value for CHAT_BASE_URL, e.g. http://127.0.0.1:18081/ */
    public String chatBaseUrl() {
        return chat.baseUrl();
    }

    /** The value for PHOTO_BASE_URL_360/720/1920, e.g. http://127.0.0.1:18080/img/360/ */
    public String photoBaseUrl(int size) {
        return api.imageUrlPrefix(size);
    }

    public String mqttUrl() {
        return mqttUrl;
    }

    /**
     * What the tests and the start command use: the MQTT broker (once per JVM) and both stand-ins
     * on free loopback ports, with the app's host settings (bali.api.url, bali.chat.url,
     * bali.mqtt.host, bali.photo.url, read by Constants) pointed at them. Returns the shared
     * instance, started.
     */
    public static synchronized StandIns startForApp() throws IOException {
        if (System.getProperty(MqttBroker.PORT_PROPERTY) == null) {
            System.setProperty(MqttBroker.PORT_PROPERTY, Integer.toString(freePort()));
        }
        String broker = "tcp://" + MqttBroker.HOST + ":" + MqttBroker.start();
        System.setProperty("stubs.mqtt.url", broker);
        if (instance == null) {
            System.setProperty("stubs.api.port", System.getProperty("stubs.api.port", "0"));
            System.setProperty("stubs.chat.port", System.getProperty("stubs.chat.port", "0"));
        }
        StandIns standIns = get();
        standIns.start();
        System.setProperty("bali.api.url", standIns.apiBaseUrl());
        System.setProperty("bali.chat.url", standIns.chatBaseUrl());
        System.setProperty("bali.mqtt.host", broker);
        System.setProperty("bali.photo.url", standIns.photoBaseUrl(360).replaceAll("360/?$", ""));
        return standIns;
    }

    private static int freePort() throws IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** Starts both stand-ins and blocks until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StandIns standIns = get();
        standIns.start();
        Runtime.getRuntime().addShutdownHook(new Thread(standIns::stop, "stand-ins stop"));
        System.out.println("[stand-ins] API  " + standIns.apiBaseUrl());
        System.out.println("[stand-ins] chat " + standIns.chatBaseUrl());
        System.out.println("[stand-ins] photos " + standIns.photoBaseUrl(360) + " (also 720, 1920)");
        System.out.println("[stand-ins] chat events to MQTT broker " + standIns.mqttUrl());
        System.out.println("[stand-ins] sign-in codes appear here as: [api stand-in] code for EMAIL: 12345");
        new CountDownLatch(1).await();
    }
}
