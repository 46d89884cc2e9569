// Stand-in for the Flurry analytics SDK (its service can't be reached here): it records the events logged and sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
    private static String apiKey;
    private static boolean logEnabled;
    private static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        Map<String, String> copy = parameters == null ? new HashMap<String, String>() : new HashMap<>(parameters);
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, copy));
    }

    /**
     * The events logged so far, oldest first: event id and its parameters.
     */
    public static synchronized List<Map.Entry<String, Map<String, String>>> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized String getApiKey() {
        return apiKey;
    }

    public static synchronized boolean isLogEnabled() {
        return logEnabled;
    }

    public static class Builder {
        private boolean logEnabled;

        /**
         * Log output on or off.
         */
        public Builder a(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public void build(Context context, String key) {
            synchronized (FlurryAgent.class) {
                FlurryAgent.apiKey = key;
                FlurryAgent.logEnabled = logEnabled;
            }
        }
    }
}
