// Stand-in for Baidu Mobstat analytics (its service can't be reached here): it takes the app's calls and does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setDebugOn(boolean debug) {
    }

    public static void start(Context context) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setUserId(Context context, String id) {
    }
}
