// Stand-in for the JPush push client (its cloud can't be reached here): it records the tags the app sets and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * Replaces the device's tag set, as the real client does; the sequence number is only echoed
     * to the real SDK's callback, which this stand-in has none of.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = Collections.unmodifiableSet(new HashSet<>(newTags));
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }
}
