/*
 * Stand-in for NoHttp's Logger (see NoHttp.java): the switch and tag of its log lines.
 */
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
