// Stand-in for the Flurry analytics SDK (its service can't be reached here): it takes the app's calls and does nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public class FlurryAgent {

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static class Builder {

        /**
         * Log output on or off.
         */
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public void build(Context context, String key) {
        }
    }
}
