/*
 * Sends every message of the cloud client to android.util.Log under one shared tag, after running
 * any arguments through a private format step. The instance comes from getInstance, and each level
 * method passes its message and arguments to format before logging.
 */
package cn.norvavio.yunkit.log;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the cloud client. Messages may carry String.format arguments.
 */
public class YunLog {
    /**
     * All levels use this one tag, so filtering the system log on it shows every line this client
     * writes.
     */
    private static final String TAG = "YunKit";
    private static final YunLog INSTANCE = new YunLog();

    public static YunLog getInstance() {
        return INSTANCE;
    }

    public void v(String msg, Object... args) {
        Log.v(TAG, format(msg, args));
    }

    public void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public void e(Throwable tr, String msg, Object... args) {
        Log.e(TAG, format(msg, args), tr);
    }

    /**
     * A null message logs as an empty string instead of failing inside Log.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        // With no arguments the message is logged as written, so a literal "%" in plain text is
        // never read as a format directive.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // Locale.US keeps digits and decimal points the same whatever the device language, so
            // 3.5 is never written as 3,5.
            return String.format(Locale.US, msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }
}
