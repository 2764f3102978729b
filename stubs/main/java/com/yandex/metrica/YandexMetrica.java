// Stand-in for AppMetrica (com.yandex.metrica, an analytics service: the real SDK needs a registered
// API key and Yandex's servers). Only the members the app calls; events are kept in memory, not sent.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private YandexMetrica() {}

    public static void activate(Context context, YandexMetricaConfig config) {}

    public static void enableActivityAutoTracking(Application application) {}

    public static void reportEvent(String eventName) {
        EVENTS.add(eventName);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        EVENTS.add(eventName + " " + attributes);
    }

    /** The events reported so far in this process. */
    public static List<String> events() {
        return new ArrayList<>(EVENTS);
    }
}
