// Stand-in for Baidu Mobstat analytics (its service can't be reached here): it records what the app reports and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    private static boolean debugOn;
    private static boolean started;
    private static boolean autoTrace;
    private static String userId;

    public static synchronized void setDebugOn(boolean debug) {
        debugOn = debug;
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static synchronized void autoTrace(Context context) {
        autoTrace = true;
    }

    public static synchronized void setUserId(Context context, String id) {
        userId = id;
    }

    public static synchronized boolean isDebugOn() {
        return debugOn;
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    public static synchronized boolean isAutoTrace() {
        return autoTrace;
    }

    public static synchronized String getUserId() {
        return userId;
    }
}
