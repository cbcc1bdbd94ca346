/*
 * Routes the app's log calls through one class with the same four levels as android.util.Log.
 */
package com.dornetix.sdcj.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so log calls share one entry point.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log; every
        // method here does the same.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
