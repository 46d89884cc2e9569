/*
 * Sends debug messages to the Android log, each prefixed with the calling code's file, line and
 * method. The static level decides whether debug output is written at all.
 */
package sunmi.sunmiui.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    /**
     * Threshold for debug(): it logs only while this is 2 or lower, so setting it to 3 or above
     * turns debug output off.
     */
    public static int level = 1;

    public static void debug(String tag, String msg) {
        // Null or empty messages are dropped before any stack walk is done.
        if (level <= 2 &&  !TextUtils.isEmpty(msg)) {
            printLog(2, tag, msg);
        }
    }

    private static void printLog(int level, String tag, String msg) {
        // Index 4 is the frame of the code that called debug()
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // The fixed index works only while printLog is called directly from debug; adding another
        // wrapper layer would report the wrong frame.
        String fileName = elements[4].getFileName();
        String methodName = elements[4].getMethodName();
        int lineNumber = elements[4].getLineNumber();
        StringBuffer str = new StringBuffer();
        str.append("(");
        str.append(fileName);
        str.append(":");
        str.append(lineNumber);
        str.append(")");
        str.append("#");
        str.append(methodName.substring(0, 1).toUpperCase());
        str.append(methodName.substring(1));
        msg = "[ " + str.toString() + " ] " + msg;
        // Levels 1 to 5 map to verbose, debug, info, warn and error; any other value logs nothing.
        switch (level) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
        }
    }
}
