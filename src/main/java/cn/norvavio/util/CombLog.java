/*
 * Static Android logging wrappers that all stay silent until setEnabled(true), because enabled
 * starts as false.
 */
package cn.norvavio.util;

import android.util.Log;

public final class CombLog {
    private static boolean enabled;

    /**
     * Throwing blocks instantiation even through reflection.
     */
    private CombLog() {
        throw new RuntimeException("cannot invoke");
    }

    public static void logInfo(int projectId, String msg) {
        if (CombLog.enabled) {
            // Tags per project when projectId is positive: 7 logs under comb_tag_project_7, while
            // 0 or a negative id uses comb_tag.
            Log.i(projectId > 0 ? "comb_tag_project_" + projectId : "comb_tag", msg);
        }
    }

    public static void logDebug(String msg) {
        logInfo(0, msg);
    }

    public static void logInfoWithError(int projectId, String msg, Throwable tr) {
        if (CombLog.enabled) {
            Log.i(projectId > 0 ? "comb_tag_project_" + projectId : "comb_tag", msg, tr);
        }
    }

    public static void logJson(Object o) {
        if (CombLog.enabled) {
            Log.i("comb_tag", GsonHelper.GSON.toJson(o));
        }
    }

    /**
     * Error-level methods take no project id and always log under comb_tag.
     */
    public static void logError(String msg) {
        if (enabled) {
            Log.e("comb_tag", msg);
        }
    }

    public static void logErrorWithThrowable(String msg, Throwable tr) {
        if (enabled) {
            Log.e("comb_tag", msg, tr);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
