// Stand-in for the native side of mqtt.Mqtt (the gomobile binding whose Go library, libgojni.so,
// cannot run on the JVM): a Robolectric shadow that replaces every native static method of
// mqtt.Mqtt and does the work with Eclipse Paho (org.eclipse.paho.client.mqttv3) against a broker
// on loopback, e.g. stubs.mqtt.MqttBroker. It only takes effect where Robolectric instruments
// mqtt.Mqtt: robolectric.properties needs shadows=stubs.mqtt.ShadowMqtt and
// instrumentedPackages=mqtt. Callbacks come on Paho's threads (or this class's worker thread),
// as they would come on the Go library's threads.
package stubs.mqtt;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import mqtt.Mqtt;
import mqtt.MqttCallbacks;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.ScheduledExecutorPingSender;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Behaviour, as seen by the app through mqtt.Mqtt and mqtt.MqttCallbacks:
 *
 * <ul>
 *   <li>{@code initClient} only stores its settings and the callbacks (closing any client a
 *       previous initClient made); nothing is contacted yet.
 *   <li>{@code connect} calls onConnectionAttempt, then connects asynchronously; success gives
 *       onConnected (after subscribing to initClient's subTopics), failure gives
 *       onConnectionFailed. A broker URL whose host is not loopback is never contacted: the
 *       attempt fails at once with onConnectionFailed (a ConnectException). connect while already
 *       connected or connecting does nothing.
 *   <li>A connection that drops gives onConnectionLost, then reconnect attempts (each preceded by
 *       onReconnecting, waiting reconAttempt at first and doubling up to reconWait) until one
 *       succeeds (onConnected again) or disconnect is called.
 *   <li>{@code subscribe} / {@code unsubscribe} give onSubscribed(topic) / onUnsubscribed(topic)
 *       once the broker acknowledges; incoming messages give onMessage(payload, topic).
 *   <li>{@code publish} sends asynchronously, not retained.
 *   <li>{@code disconnect} ends the connection (or the reconnect cycle) and gives onDisconnected;
 *       it returns once that is done, except when called from an MQTT callback, where it finishes
 *       in the background.
 *   <li>subscribe, unsubscribe and publish without a connection are dropped with a warning on
 *       stderr; nothing is thrown (the native methods declare no exceptions).
 * </ul>
 *
 * <p>Durations passed to initClient are Go time.Duration values, i.e. nanoseconds. The app's
 * arguments are (broker, clientID, username, ...): Paho gets clientID as the MQTT client id (a
 * random one when null or empty), username and password as credentials when not empty.
 *
 * <p>System properties: {@value #URL_PROPERTY} replaces the broker URL the app passes (handy when
 * the app's URL is not configurable); {@value #LOG_PROPERTY}=true logs like enableLog() does.
 */
@Implements(value = Mqtt.class, isInAndroidSdk = false)
public class ShadowMqtt {

    /** When set, every connect goes to this URL instead of the one passed to initClient. */
    public static final String URL_PROPERTY = "stubs.mqtt.url";
    /** When "true", the shadow logs what it does to stdout, as after enableLog(). */
    public static final String LOG_PROPERTY = "stubs.mqtt.log";

    private static final long NANOS_PER_MILLI = 1_000_000L;
    private static final long NANOS_PER_SECOND = 1_000_000_000L;
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    /** True on threads where blocking on Paho could deadlock: Paho's and this class's worker. */
    private static final ThreadLocal<Boolean> ON_MQTT_THREAD = ThreadLocal.withInitial(() -> false);

    private enum State { CONNECTING, CONNECTED, RECONNECTING, CLOSED }

    private static final Object LOCK = new Object();
    // All guarded by LOCK.
    private static MqttCallbacks callbacks;
    private static Settings settings;
    private static Session session;
    private static boolean logEnabled = Boolean.getBoolean(LOG_PROPERTY);
    private static ScheduledExecutorService worker;

    // ---------------------------------------------------------------- mqtt.Mqtt's native methods

    @Implementation
    protected static void _init() {
        // The Go library registers itself here; nothing to set up.
    }

    @Implementation
    protected static void enableLog() {
        synchronized (LOCK) {
            logEnabled = true;
        }
    }

    @Implementation
    protected static MqttCallbacks getMqttClbs() {
        synchronized (LOCK) {
            return callbacks;
        }
    }

    @Implementation
    protected static void setMqttClbs(MqttCallbacks clbs) {
        synchronized (LOCK) {
            callbacks = clbs;
        }
    }

    @Implementation
    protected static void initClient(
            String broker,
            String clientID,
            String username,
            long hbt,
            long reconAttempt,
            long reconWait,
            long discoWait,
            long timeout,
            MqttCallbacks clbs,
            String subTopics,
            String password,
            long qos) {
        Settings newSettings =
                new Settings(broker, clientID, username, password, hbt, reconAttempt, reconWait,
                        discoWait, timeout, subTopics, qos);
        Session old;
        synchronized (LOCK) {
            old = session;
            session = null;
            if (old != null) {
                old.close();
            }
            settings = newSettings;
            callbacks = clbs;
        }
        log("initClient " + newSettings);
        if (old != null) {
            // The old client belongs to a replaced configuration: end it without callbacks.
            runOnWorker(() -> teardown(old, true), old.settings.quiesceMillis + 5_000);
        }
    }

    @Implementation
    protected static void connect() {
        Session created = null;
        Exception failure = null;
        MqttCallbacks cb;
        synchronized (LOCK) {
            if (settings == null) {
                throw new IllegalStateException("Mqtt.connect() called before Mqtt.initClient()");
            }
            cb = callbacks;
            if (session != null) {
                log("connect: already " + session.state.name().toLowerCase(Locale.ROOT) + ", ignored");
                return;
            }
            String url = effectiveUrl(settings.broker);
            String refusal = refusalReason(url);
            if (refusal != null) {
                failure = new ConnectException(refusal);
            } else {
                try {
                    created = new Session(settings, url);
                    created.state = State.CONNECTING;
                    session = created;
                } catch (MqttException | RuntimeException e) {
                    failure = e;
                }
            }
        }
        fire("onConnectionAttempt", cb, MqttCallbacks::onConnectionAttempt);
        if (created == null) {
            warn("connect failed: " + failure.getMessage(), null);
            Exception err = failure;
            fire("onConnectionFailed", cb, c -> c.onConnectionFailed(err));
            return;
        }
        log("connecting to " + created.url + " as " + created.settings.clientId);
        startAttempt(created);
    }

    @Implementation
    protected static void disconnect() {
        Session ss;
        MqttCallbacks cb;
        synchronized (LOCK) {
            ss = session;
            session = null;
            cb = callbacks;
            if (ss == null) {
                log("disconnect: not connected, ignored");
                return;
            }
            ss.close();
        }
        log("disconnecting from " + ss.url);
        runOnWorker(() -> {
            teardown(ss, true);
            fire("onDisconnected", cb, MqttCallbacks::onDisconnected);
        }, ss.settings.quiesceMillis + 5_000);
    }

    @Implementation
    protected static void subscribe(String topic, long qos) {
        Session ss = connectedSession("subscribe to " + topic);
        if (ss != null) {
            subscribe(ss, topic, toQos(qos));
        }
    }

    @Implementation
    protected static void unsubscribe(String topic) {
        Session ss = connectedSession("unsubscribe from " + topic);
        if (ss == null) {
            return;
        }
        try {
            ss.client.unsubscribe(topic, null, new Listener() {
                @Override
                void succeeded(IMqttToken token) {
                    log("unsubscribed from " + topic);
                    fire("onUnsubscribed", currentCallbacks(), c -> c.onUnsubscribed(topic));
                }

                @Override
                void failed(IMqttToken token, Throwable error) {
                    warn("unsubscribe from " + topic + " failed", error);
                }
            });
        } catch (MqttException | RuntimeException e) {
            warn("unsubscribe from " + topic + " failed", e);
        }
    }

    @Implementation
    protected static void publish(String topic, long qos, byte[] msg) {
        Session ss = connectedSession("publish to " + topic);
        if (ss == null) {
            return;
        }
        byte[] payload = msg == null ? new byte[0] : msg;
        try {
            ss.client.publish(topic, payload, toQos(qos), false, null, new Listener() {
                @Override
                void succeeded(IMqttToken token) {
                    log("published " + payload.length + " bytes to " + topic);
                }

                @Override
                void failed(IMqttToken token, Throwable error) {
                    warn("publish to " + topic + " failed", error);
                }
            });
        } catch (MqttException | RuntimeException e) {
            warn("publish to " + topic + " failed", e);
        }
    }

    // ---------------------------------------------------------------- for tests

    /** True while a connection to the broker is up. */
    public static boolean isConnected() {
        synchronized (LOCK) {
            return session != null && session.state == State.CONNECTED;
        }
    }

    /**
     * Drops the client (without callbacks), the stored settings and callbacks, and the worker
     * thread. Robolectric calls @Resetter methods of custom shadows only through a ShadowProvider
     * (the annotation processor generates one), so tests should also call this from @After.
     */
    @Resetter
    public static void reset() {
        Session ss;
        ScheduledExecutorService w;
        synchronized (LOCK) {
            ss = session;
            session = null;
            settings = null;
            callbacks = null;
            logEnabled = Boolean.getBoolean(LOG_PROPERTY);
            w = worker;
            worker = null;
            if (ss != null) {
                ss.close();
            }
        }
        if (ss != null) {
            teardown(ss, false);
        }
        if (w != null) {
            w.shutdownNow();
        }
    }

    // ---------------------------------------------------------------- connection handling

    private static void startAttempt(Session ss) {
        try {
            ss.client.connect(ss.options, null, new Listener() {
                @Override
                void succeeded(IMqttToken token) {
                    onConnectSucceeded(ss);
                }

                @Override
                void failed(IMqttToken token, Throwable error) {
                    onConnectFailed(ss, error);
                }
            });
        } catch (MqttException | RuntimeException e) {
            onConnectFailed(ss, e);
        }
    }

    private static void onConnectSucceeded(Session ss) {
        MqttCallbacks cb;
        synchronized (LOCK) {
            if (ss != session || ss.state == State.CLOSED) {
                return; // disconnected or replaced meanwhile; its teardown closes the client
            }
            ss.state = State.CONNECTED;
            ss.nextReconnectDelayMillis = ss.settings.reconnectMinMillis;
            cb = callbacks;
        }
        log("connected to " + ss.url);
        for (String topic : ss.settings.subTopics) {
            subscribe(ss, topic, ss.settings.qos);
        }
        fire("onConnected", cb, MqttCallbacks::onConnected);
    }

    private static void onConnectFailed(Session ss, Throwable error) {
        MqttCallbacks cb;
        boolean firstAttempt;
        synchronized (LOCK) {
            if (ss != session || ss.state == State.CLOSED) {
                return;
            }
            cb = callbacks;
            firstAttempt = ss.state == State.CONNECTING;
            if (firstAttempt) {
                session = null;
                ss.close();
            }
        }
        if (firstAttempt) {
            warn("connect to " + ss.url + " failed", error);
            runOnWorker(() -> teardown(ss, false), 0);
            fire("onConnectionFailed", cb, c -> c.onConnectionFailed(asException(error)));
        } else {
            log("reconnect to " + ss.url + " failed: " + error);
            scheduleReconnect(ss);
        }
    }

    private static void onConnectionLost(Session ss, Throwable cause) {
        MqttCallbacks cb;
        synchronized (LOCK) {
            if (ss != session || ss.state != State.CONNECTED) {
                return;
            }
            ss.state = State.RECONNECTING;
            cb = callbacks;
        }
        warn("connection to " + ss.url + " lost", cause);
        fire("onConnectionLost", cb, c -> c.onConnectionLost(asException(cause)));
        scheduleReconnect(ss);
    }

    private static void scheduleReconnect(Session ss) {
        synchronized (LOCK) {
            if (ss != session || ss.state != State.RECONNECTING) {
                return;
            }
            long delay = ss.nextReconnectDelayMillis;
            ss.nextReconnectDelayMillis =
                    Math.min(Math.max(1, delay) * 2, ss.settings.reconnectMaxMillis);
            ss.pendingReconnect = worker().schedule(() -> reconnectNow(ss), delay, TimeUnit.MILLISECONDS);
        }
    }

    private static void reconnectNow(Session ss) {
        MqttCallbacks cb;
        synchronized (LOCK) {
            if (ss != session || ss.state != State.RECONNECTING) {
                return;
            }
            ss.pendingReconnect = null;
            cb = callbacks;
        }
        log("reconnecting to " + ss.url);
        fire("onReconnecting", cb, MqttCallbacks::onReconnecting);
        startAttempt(ss);
    }

    private static void subscribe(Session ss, String topic, int qos) {
        try {
            ss.client.subscribe(topic, qos, null, new Listener() {
                @Override
                void succeeded(IMqttToken token) {
                    int[] granted = token.getGrantedQos();
                    if (granted != null && granted.length > 0 && granted[0] == 0x80) {
                        warn("broker refused subscription to " + topic, null);
                        return;
                    }
                    log("subscribed to " + topic);
                    fire("onSubscribed", currentCallbacks(), c -> c.onSubscribed(topic));
                }

                @Override
                void failed(IMqttToken token, Throwable error) {
                    warn("subscribe to " + topic + " failed", error);
                }
            });
        } catch (MqttException | RuntimeException e) {
            warn("subscribe to " + topic + " failed", e);
        }
    }

    /**
     * Ends a session's client. graceful sends DISCONNECT and waits up to the quiesce time for
     * in-flight work. Must not run on Paho's callback thread.
     */
    private static void teardown(Session ss, boolean graceful) {
        stopAcks(ss);
        MqttAsyncClient c = ss.client;
        try {
            if (graceful && c.isConnected()) {
                try {
                    c.disconnect(ss.settings.quiesceMillis)
                            .waitForCompletion(ss.settings.quiesceMillis + 2_000);
                } catch (MqttException | RuntimeException e) {
                    log("graceful disconnect failed: " + e);
                }
            }
            try {
                c.disconnectForcibly(0, 1_000, false);
            } catch (MqttException | RuntimeException e) {
                // already disconnected
            }
            try {
                c.close(true);
            } catch (MqttException | RuntimeException e) {
                log("close failed: " + e);
            }
        } finally {
            ss.pahoExecutor.shutdownNow();
        }
    }

    /**
     * Makes sure no acknowledgement can follow the DISCONNECT packet: waits for a message being
     * delivered to finish (its PUBACK is queued before the lock is released), then stops acks.
     * Paho on its own may send the PUBACK of a message whose callback called disconnect() after
     * the DISCONNECT, and Moquette 0.17 then breaks one of its session threads (an
     * IllegalReferenceCountException), after which clients routed to it get no CONNACK.
     */
    private static void stopAcks(Session ss) {
        boolean locked = false;
        try {
            locked = ss.delivery.tryLock(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ss.acksStopped = true;
        if (locked) {
            ss.delivery.unlock();
        } else {
            warn("an onMessage callback is still running; disconnecting anyway", null);
        }
    }

    private static Session connectedSession(String action) {
        synchronized (LOCK) {
            if (session != null && session.state == State.CONNECTED) {
                return session;
            }
            String why = settings == null ? "initClient was not called"
                    : session == null ? "not connected"
                    : session.state.name().toLowerCase(Locale.ROOT);
            warn(action + " dropped: " + why, null);
            return null;
        }
    }

    private static MqttCallbacks currentCallbacks() {
        synchronized (LOCK) {
            return callbacks;
        }
    }

    // ---------------------------------------------------------------- threads

    private static ScheduledExecutorService worker() {
        synchronized (LOCK) {
            if (worker == null || worker.isShutdown()) {
                ScheduledThreadPoolExecutor w = new ScheduledThreadPoolExecutor(1, daemonThreads("ShadowMqtt worker"));
                w.setRemoveOnCancelPolicy(true);
                worker = w;
            }
            return worker;
        }
    }

    /**
     * Runs task on the worker thread; waits up to waitMillis for it unless the caller is an MQTT
     * thread (where waiting could deadlock) or waitMillis is 0.
     */
    private static void runOnWorker(Runnable task, long waitMillis) {
        Future<?> f = worker().submit(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                warn("background task failed", t);
            }
        });
        if (waitMillis <= 0 || ON_MQTT_THREAD.get()) {
            return;
        }
        try {
            f.get(waitMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            warn("gave up waiting for the MQTT client to stop", e);
        }
    }

    private static ThreadFactory daemonThreads(String prefix) {
        return r -> {
            Thread t = new Thread(() -> {
                ON_MQTT_THREAD.set(true);
                r.run();
            }, prefix + " " + THREAD_COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    // ---------------------------------------------------------------- helpers

    private interface Call {
        void on(MqttCallbacks c);
    }

    /** Calls the app's callback; an exception from it is printed, not passed on to Paho. */
    private static void fire(String name, MqttCallbacks cb, Call call) {
        if (cb == null) {
            log(name + ": no callbacks set");
            return;
        }
        log(name);
        try {
            call.on(cb);
        } catch (Throwable t) {
            warn("callback " + name + " threw", t);
        }
    }

    private static Exception asException(Throwable t) {
        if (t == null) {
            return new Exception("unknown MQTT error");
        }
        return t instanceof Exception ? (Exception) t : new Exception(t.toString(), t);
    }

    private static int toQos(long qos) {
        return (int) Math.max(0, Math.min(2, qos));
    }

    private static String effectiveUrl(String given) {
        String override = System.getProperty(URL_PROPERTY);
        String url = override != null && !override.trim().isEmpty() ? override.trim()
                : given == null ? "" : given.trim();
        // Go's Paho also accepts these schemes; the Java one does not.
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("mqtt://")) {
            url = "tcp://" + url.substring("mqtt://".length());
        } else if (lower.startsWith("mqtts://")) {
            url = "ssl://" + url.substring("mqtts://".length());
        } else if (lower.startsWith("tls://")) {
            url = "ssl://" + url.substring("tls://".length());
        } else if (!url.isEmpty() && !url.contains("://")) {
            url = "tcp://" + url;
        }
        return url;
    }

    /** Why url must not be contacted, or null when it is a loopback address. */
    private static String refusalReason(String url) {
        String host;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            return "ShadowMqtt: malformed broker URL '" + url + "'";
        }
        if (host == null) {
            return "ShadowMqtt: no host in broker URL '" + url + "'";
        }
        if (!isLoopback(host)) {
            return "ShadowMqtt: refusing to connect to " + url
                    + ": only brokers on loopback (e.g. stubs.mqtt.MqttBroker at "
                    + MqttBroker.url() + ") are used in tests; set " + URL_PROPERTY
                    + " or the app's MQTT host to one";
        }
        return null;
    }

    private static boolean isLoopback(String host) {
        String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        if (h.equalsIgnoreCase("localhost")) {
            return true;
        }
        if (h.matches("\\d{1,3}(\\.\\d{1,3}){3}") || h.contains(":")) {
            try {
                // An IP literal: resolved without any name lookup.
                return InetAddress.getByName(h).isLoopbackAddress();
            } catch (Exception e) {
                return false;
            }
        }
        return false; // a host name: not looked up at all
    }

    private static void log(String message) {
        boolean on;
        synchronized (LOCK) {
            on = logEnabled;
        }
        if (on) {
            System.out.println("ShadowMqtt: " + message);
        }
    }

    private static void warn(String message, Throwable t) {
        System.err.println("ShadowMqtt: " + message + (t == null ? "" : ": " + t));
    }

    // ---------------------------------------------------------------- state classes

    /** Paho listener that marks the calling thread as an MQTT thread before delegating. */
    private abstract static class Listener implements IMqttActionListener {
        @Override
        public final void onSuccess(IMqttToken token) {
            ON_MQTT_THREAD.set(true);
            succeeded(token);
        }

        @Override
        public final void onFailure(IMqttToken token, Throwable error) {
            ON_MQTT_THREAD.set(true);
            failed(token, error != null ? error : token.getException());
        }

        abstract void succeeded(IMqttToken token);

        abstract void failed(IMqttToken token, Throwable error);
    }

    /** One client from connect() until disconnect(), initClient(), reset() or a failed first connect. */
    private static final class Session {
        final Settings settings;
        final String url;
        final MqttAsyncClient client;
        final MqttConnectOptions options;
        final ScheduledExecutorService pahoExecutor;
        /** Held while a message is delivered and acknowledged; see stopAcks. */
        final ReentrantLock delivery = new ReentrantLock();
        /** Set before the client is disconnected: later messages are neither delivered nor acked. */
        volatile boolean acksStopped;
        State state;
        long nextReconnectDelayMillis;
        ScheduledFuture<?> pendingReconnect;

        Session(Settings settings, String url) throws MqttException {
            this.settings = settings;
            this.url = url;
            this.nextReconnectDelayMillis = settings.reconnectMinMillis;
            // Paho runs its receiver, sender and callback loops as tasks of this executor; daemon
            // threads, so a client left open never keeps the JVM alive.
            this.pahoExecutor = new ScheduledThreadPoolExecutor(10, daemonThreads("ShadowMqtt paho"));
            boolean ok = false;
            try {
                this.client = new MqttAsyncClient(url, settings.clientId, new MemoryPersistence(),
                        new ScheduledExecutorPingSender(pahoExecutor), pahoExecutor);
                ok = true;
            } finally {
                if (!ok) {
                    pahoExecutor.shutdownNow();
                }
            }
            MqttConnectOptions o = new MqttConnectOptions();
            o.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            o.setCleanSession(true);
            o.setAutomaticReconnect(false); // reconnecting is done here, with the app's timings
            o.setKeepAliveInterval(settings.keepAliveSeconds);
            o.setConnectionTimeout(settings.connectTimeoutSeconds);
            o.setMaxInflight(1000);
            // Acks are sent here, after the app's onMessage returns, in order with disconnect.
            client.setManualAcks(true);
            if (settings.username != null) {
                o.setUserName(settings.username);
            }
            if (settings.password != null) {
                o.setPassword(settings.password.toCharArray());
            }
            this.options = o;
            Session self = this;
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    ON_MQTT_THREAD.set(true);
                    onConnectionLost(self, cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    ON_MQTT_THREAD.set(true);
                    self.delivery.lock();
                    try {
                        if (self.acksStopped) {
                            return; // being disconnected
                        }
                        MqttCallbacks cb;
                        synchronized (LOCK) {
                            cb = self == session ? callbacks : null;
                        }
                        if (cb != null) {
                            byte[] payload = message.getPayload();
                            log("message on " + topic + " (" + payload.length + " bytes)");
                            fire("onMessage", cb, c -> c.onMessage(payload, topic));
                        }
                        try {
                            self.client.messageArrivedComplete(message.getId(), message.getQos());
                        } catch (MqttException | RuntimeException e) {
                            log("acknowledging a message on " + topic + " failed: " + e);
                        }
                    } finally {
                        self.delivery.unlock();
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {}
            });
        }

        /** Marks the session ended (caller holds LOCK); later Paho events for it are ignored. */
        void close() {
            state = State.CLOSED;
            if (pendingReconnect != null) {
                pendingReconnect.cancel(false);
                pendingReconnect = null;
            }
        }
    }

    /** What initClient was given, turned into Paho's terms. */
    private static final class Settings {
        final String broker;
        final String clientId;
        final String username;
        final String password;
        final int keepAliveSeconds;
        final int connectTimeoutSeconds;
        final long reconnectMinMillis;
        final long reconnectMaxMillis;
        final long quiesceMillis;
        final List<String> subTopics;
        final int qos;

        Settings(String broker, String clientID, String username, String password, long hbt,
                long reconAttempt, long reconWait, long discoWait, long timeout, String subTopics,
                long qos) {
            this.broker = broker;
            this.clientId = isEmpty(clientID)
                    ? "shadowmqtt-" + UUID.randomUUID().toString().substring(0, 8)
                    : clientID;
            boolean hasPassword = !isEmpty(password);
            this.username = !isEmpty(username) ? username : hasPassword ? "" : null;
            this.password = hasPassword ? password : null;
            this.keepAliveSeconds = hbt <= 0 ? 0 : (int) Math.max(1, hbt / NANOS_PER_SECOND);
            this.connectTimeoutSeconds =
                    timeout <= 0 ? 30 : (int) Math.max(1, (timeout + NANOS_PER_SECOND - 1) / NANOS_PER_SECOND);
            this.reconnectMinMillis = reconAttempt <= 0 ? 1_000 : Math.max(10, reconAttempt / NANOS_PER_MILLI);
            this.reconnectMaxMillis =
                    Math.max(reconnectMinMillis, reconWait <= 0 ? 120_000 : reconWait / NANOS_PER_MILLI);
            this.quiesceMillis = Math.max(0, discoWait / NANOS_PER_MILLI);
            this.subTopics = splitTopics(subTopics);
            this.qos = toQos(qos);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }

        /** subTopics as a list: separated by commas, semicolons or white space; empty gives none. */
        private static List<String> splitTopics(String s) {
            if (s == null || s.trim().isEmpty()) {
                return Collections.emptyList();
            }
            List<String> out = new ArrayList<>();
            for (String t : s.trim().split("[,;\\s]+")) {
                if (!t.isEmpty()) {
                    out.add(t);
                }
            }
            return Collections.unmodifiableList(out);
        }

        @Override
        public String toString() {
            return "broker=" + broker + " clientId=" + clientId + " username=" + username
                    + " password=" + (password == null ? "none" : "***") + " keepAlive=" + keepAliveSeconds
                    + "s connectTimeout=" + connectTimeoutSeconds + "s reconnect=" + reconnectMinMillis
                    + ".." + reconnectMaxMillis + "ms quiesce=" + quiesceMillis + "ms subTopics="
                    + subTopics + " qos=" + qos;
        }
    }
}
