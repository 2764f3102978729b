// Stand-in for the app's real MQTT broker (the ssl://...:8883 server set in Constants.MQTT_HOST):
// an in-process Moquette broker bound to 127.0.0.1 for host-side tests, so that stubs.mqtt.ShadowMqtt
// (which replaces the gomobile mqtt.Mqtt native library) has something local to connect to.
// Port: system property stubs.mqtt.port (default 11883). Anonymous clients and any user/password
// are accepted. Nothing is persisted (in-memory stores, telemetry off), and the scratch data folder
// lives in the system temp dir and is deleted on stop(), so no files are left in the repository.
package stubs.mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

/**
 * start() is idempotent JVM-wide, not just per class: Robolectric loads this class once per
 * sandbox (one per SDK/config), so a second copy finding the port already served by a copy in
 * this JVM uses that broker instead of failing to bind. Only the copy that started the broker
 * stops it; the JVM exiting stops it too.
 */
public final class MqttBroker {

    /** System property holding the TCP port to listen on. */
    public static final String PORT_PROPERTY = "stubs.mqtt.port";
    /** Port used when {@link #PORT_PROPERTY} is not set. */
    public static final int DEFAULT_PORT = 11883;
    /** The only address the broker binds to. */
    public static final String HOST = "127.0.0.1";
    /** Largest MQTT packet accepted (Moquette's own default is only 8092 bytes). */
    private static final int MAX_MESSAGE_BYTES = 1024 * 1024;
    /** System property (JVM-wide) naming the port a copy of this class serves; value "true". */
    private static final String RUNNING_PREFIX = "stubs.mqtt.broker.running.";
    /**
     * Lock shared by every copy of this class in the JVM: string literals are interned JVM-wide,
     * whatever class loader loaded the class.
     */
    private static final Object JVM_LOCK = "stubs.mqtt.MqttBroker.lock";

    private static Server server; // the broker this copy of the class started
    private static Path dataDir;
    private static int port = -1; // the port in use, by this copy's broker or another copy's

    private MqttBroker() {}

    /** The port from {@link #PORT_PROPERTY}, or {@link #DEFAULT_PORT}. */
    public static int configuredPort() {
        String value = System.getProperty(PORT_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return DEFAULT_PORT;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(PORT_PROPERTY + " is not a port number: " + value, e);
        }
    }

    /**
     * Starts the broker on 127.0.0.1 at {@link #configuredPort()} unless it already runs in this
     * JVM (then it does nothing). Returns the port it listens on.
     *
     * @throws IllegalStateException when the broker cannot start, e.g. the port is taken by
     *     another process
     */
    public static int start() {
        synchronized (JVM_LOCK) {
            if (server != null) {
                return port;
            }
            int wanted = configuredPort();
            if (wanted > 0 && System.getProperty(RUNNING_PREFIX + wanted) != null) {
                port = wanted; // started by another copy of this class (another sandbox)
                return port;
            }
            Path dir = null;
            Server s = null;
            try {
                dir = Files.createTempDirectory("stubs-mqtt-broker-");
                dir.toFile().deleteOnExit(); // stays empty; also gone when stop() is never called
                s = new Server();
                s.startServer(new MemoryConfig(config(wanted, dir)));
                server = s;
                dataDir = dir;
                port = boundPort(s, wanted);
                System.setProperty(RUNNING_PREFIX + port, "true");
                return port;
            } catch (IOException | RuntimeException e) {
                if (s != null && server == null) {
                    try {
                        s.stopServer(); // releases what a half-done start took (threads, sockets)
                    } catch (RuntimeException ignored) {
                        // it never fully started
                    }
                }
                deleteQuietly(dir);
                String hint = hasCause(e, BindException.class)
                        ? " (port taken, perhaps by another process; set -D" + PORT_PROPERTY + "=...)"
                        : "";
                throw new IllegalStateException(
                        "MQTT test broker could not start on " + HOST + ":" + wanted + hint, e);
            }
        }
    }

    /** Stops the broker if this copy of the class started it; safe to call more than once. */
    public static void stop() {
        synchronized (JVM_LOCK) {
            Server s = server;
            int p = port;
            server = null;
            port = -1;
            if (s == null) {
                return; // not started, or started by another copy, which stops it
            }
            try {
                s.stopServer();
            } finally {
                System.clearProperty(RUNNING_PREFIX + p);
                deleteQuietly(dataDir);
                dataDir = null;
            }
        }
    }

    /** True when a broker started by this class runs in this JVM on the port in use. */
    public static boolean isRunning() {
        synchronized (JVM_LOCK) {
            return server != null || (port > 0 && System.getProperty(RUNNING_PREFIX + port) != null);
        }
    }

    /** The port the running broker listens on, or -1 when it was not started. */
    public static int port() {
        synchronized (JVM_LOCK) {
            return port;
        }
    }

    /** The URL clients use to reach the running (or configured) broker, e.g. tcp://127.0.0.1:11883. */
    public static String url() {
        synchronized (JVM_LOCK) {
            return "tcp://" + HOST + ":" + (port > 0 ? port : configuredPort());
        }
    }

    /** Runs the broker in the foreground until the JVM is stopped (Ctrl-C). Optional arg: port. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            System.setProperty(PORT_PROPERTY, args[0]);
        }
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(MqttBroker::stop, "stubs-mqtt-broker-stop"));
        System.out.println("MQTT test broker listening on " + url() + " (Ctrl-C to stop)");
        new CountDownLatch(1).await();
    }

    private static Properties config(int wanted, Path dir) {
        Properties props = new Properties();
        props.setProperty(IConfig.HOST_PROPERTY_NAME, HOST);
        props.setProperty(IConfig.PORT_PROPERTY_NAME, Integer.toString(wanted));
        // websocket_port, ssl_port and secure_websocket_port stay unset, i.e. disabled.
        props.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        // An empty password_file and no authenticator_class mean Moquette accepts any user name
        // and password.
        props.setProperty(IConfig.PASSWORD_FILE_PROPERTY_NAME, "");
        props.setProperty(IConfig.AUTHENTICATOR_CLASS_NAME, "");
        props.setProperty(IConfig.AUTHORIZATOR_CLASS_NAME, "");
        // In-memory sessions, subscriptions, queues and retained messages.
        props.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        props.setProperty(IConfig.DATA_PATH_PROPERTY_NAME, dir.toString());
        // Moquette 0.17 otherwise posts a usage report to an outside server on start.
        props.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        props.setProperty(IConfig.NETTY_MAX_BYTES_PROPERTY_NAME, Integer.toString(MAX_MESSAGE_BYTES));
        props.setProperty("allow_zero_byte_client_id", "true");
        props.setProperty("netty.epoll", "false");
        props.setProperty("use_metrics", "false");
        props.setProperty("use_bugsnag", "false");
        return props;
    }

    /** Moquette records the bound port asynchronously; wanted is it unless it was 0 (any port). */
    private static int boundPort(Server s, int wanted) {
        if (wanted > 0) {
            return wanted;
        }
        long deadline = System.currentTimeMillis() + 2_000;
        int bound = s.getPort();
        while (bound <= 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            bound = s.getPort();
        }
        return bound;
    }

    private static boolean hasCause(Throwable t, Class<? extends Throwable> type) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (type.isInstance(c)) {
                return true;
            }
        }
        return false;
    }

    private static void deleteQuietly(Path dir) {
        if (dir == null || !Files.exists(dir)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> {
                try {
                    Files.deleteIfExists(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (IOException | UncheckedIOException e) {
            System.err.println("MqttBroker: could not delete " + dir + ": " + e);
        }
    }
}
