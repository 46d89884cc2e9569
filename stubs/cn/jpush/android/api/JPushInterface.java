// Stand-in for the JPush push client (its cloud can't be reached here): it records what the app sets and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static Set<String> tags = Collections.emptySet();

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    /**
     * Replaces the device's tag set, as the real client does; the sequence number is only echoed
     * to the real SDK's callback, which this stand-in has none of.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = Collections.unmodifiableSet(new HashSet<>(newTags));
    }

    public static synchronized boolean isDebugMode() {
        return debugMode;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }
}
