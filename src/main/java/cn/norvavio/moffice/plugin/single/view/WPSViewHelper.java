/*
 * Static helpers for the single-document view: a check for whether a package is installed, and the
 * file name reported to statistics.
 */
package cn.norvavio.moffice.plugin.single.view;

import android.content.Context;

import java.io.File;

public final class WPSViewHelper {

    private WPSViewHelper() {
        throw new RuntimeException("cannot invoke");
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * What statistics get of a document: its name without the folders.
     */
    public static String handleStatsFileName(Context context, String filepath) {
        // A null path gives null, and "/sdcard/a/b.doc" gives "b.doc".
        return filepath == null ? null : new File(filepath).getName();
    }
}
