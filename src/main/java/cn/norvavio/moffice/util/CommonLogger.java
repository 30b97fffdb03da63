/*
 * Thin static wrappers over android.util.Log at four levels, each with and without a throwable.
 */
package cn.norvavio.moffice.util;

import android.util.Log;

/**
 * Log output of the office host.
 */
public final class CommonLogger {

    /**
     * The constructor is private and throws, so the class cannot be instantiated, not even by
     * reflection.
     */
    private CommonLogger() {
        throw new RuntimeException("cannot invoke");
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log, and
        // every overload does the same.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
