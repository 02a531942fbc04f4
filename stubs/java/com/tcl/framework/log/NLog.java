/*
 * Replacement for the maker's framework (not served): logging on android.util.Log.
 */
package com.tcl.framework.log;

import android.util.Log;

public class NLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void printStackTrace(Throwable e) {
        Log.e("NLog", Log.getStackTraceString(e));
    }
}
