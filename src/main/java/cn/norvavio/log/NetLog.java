/*
 * Writes debug, warning and error messages to the Android log under one fixed tag, and returns
 * without logging whenever the shared enabled flag is false.
 */
package cn.norvavio.log;

import android.util.Log;

public final class NetLog {
  private static final String TAG = "KNetLog";

  private NetLog() {
    throw new RuntimeException("cannot invoke");
  }

  /**
   * Process-wide switch read on every call; it starts false, so nothing reaches the log until some
   * code sets it to true.
   */
  public static boolean enabled = false;
  public static void debug(String msg) {
    if (!enabled) {
      return;
    }
    Log.d(TAG, msg);
  }

  public static void warn(String msg) {
    if (!enabled) {
      return;
    }
    Log.w(TAG, msg);
  }

  public static void warning(String msg) {
    if (!enabled) {
      return;
    }
    Log.w(TAG, msg);
  }

  public static void error(String msg) {
    if (!enabled) {
      return;
    }
    Log.e(TAG, msg);
  }

  public static void exception(String msg, Throwable e) {
    if (!enabled) {
      return;
    }
    Log.e(TAG, msg, e);
  }
}
