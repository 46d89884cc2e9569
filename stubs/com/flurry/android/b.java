// Stand-in for the Flurry analytics SDK's FlurryAgent under the shrunk name b that OrderPrinter calls: it does nothing.
package com.flurry.android;

import java.util.Map;

public class b {

    public static void a(String eventId, Map<String, String> parameters) {
    }
}
