/*
 * Static Java entry point to a native MQTT client reached through the go.Seq bridge. Loading the
 * class runs Seq.touch() and then _init(), and touch() is empty so callers can force that load
 * early. Client setup, connecting, publishing and subscribing are all native static calls.
 * Connection events come back to Java through MqttCallbacks.
 */
package mqtt;

import go.Seq;

public abstract class Mqtt {
    /**
     * Wraps a callback object held on the native side, identified by refnum. Each interface method
     * is native, so every call crosses back over the bridge.
     */
    private static final class proxyMqttCallbacks implements Seq.Proxy, MqttCallbacks {
        private final int refnum;
        
        /**
         * Raises the native-side reference count for this object and returns the same refnum to
         * identify it.
         */
        @Override  public final int incRefnum() {
            Seq.incGoRef(this.refnum, this);
            return this.refnum;
        }
        
        /**
         * Registers the wrapper with Seq under refnum as soon as it is created, so the bridge can
         * track this Java object.
         */
        proxyMqttCallbacks(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }
        
        @Override public native void onConnected();
        @Override public native void onConnectionAttempt();
        @Override public native void onConnectionFailed(Exception err);
        @Override public native void onConnectionLost(Exception err);
        @Override public native void onDisconnected();
        @Override public native void onMessage(byte[] payload, String topic);
        @Override public native void onReconnecting();
        @Override public native void onSubscribed(String topic);
        @Override public native void onUnsubscribed(String topic);
    }
    
    static {
        // Calling Seq.touch() first forces Seq's class initialization to happen before the native
        // _init runs.
        Seq.touch();
        _init();
    }
    
    private Mqtt() {} // uninstantiable
    
    public static void touch() {}
    
    private static native void _init();
    
    public static native void connect();
    
    public static native void disconnect();
    
    public static native void enableLog();
    
    public static native MqttCallbacks getMqttClbs();
    
    public static native void initClient(String broker, String clientID, String username, long hbt, long reconAttempt, long reconWait, long discoWait, long timeout, MqttCallbacks clbs, String subTopics, String password, long qos);
    
    public static native void publish(String topic, long qos, byte[] msg);
    
    public static native void setMqttClbs(MqttCallbacks clbs);
    
    public static native void subscribe(String topic, long qos);
    
    public static native void unsubscribe(String topic);
}
