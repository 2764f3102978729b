// Stand-in for go.Seq, the gomobile runtime class (normally shipped in the gomobile-generated AAR
// together with the libgojni.so native library). Only the members that mqtt.Mqtt calls are here.
// The real class loads the native "gojni" library in its static initializer and keeps Go/Java
// object references in sync; this stand-in loads nothing and tracks nothing, so mqtt.Mqtt's static
// initializer (Seq.touch() then _init()) does not fail here. Note that mqtt.Mqtt._init() itself is
// native: on a plain JVM it still throws UnsatisfiedLinkError, so mqtt.Mqtt is only usable where
// its native methods are replaced (under Robolectric, by stubs.mqtt.ShadowMqtt).
package go;

public final class Seq {

    /** A Java object standing for an object that lives on the Go side (gomobile's proxies). */
    public interface Proxy {
        /** Increments the Go-side reference count and returns the object's reference number. */
        int incRefnum();
    }

    private Seq() {}

    /** Calling this forces the class to be initialised; the real one loads libgojni here. */
    public static void touch() {}

    /** The real one increments the Go-side reference count of refnum; nothing to do here. */
    public static void incGoRef(int refnum, Proxy obj) {}

    /** The real one records obj so the Go reference is released when obj is collected. */
    public static void trackGoRef(int refnum, Proxy obj) {}
}
