package cn.norvavio.moffice.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import java.util.Locale;

/**
 * Screen measures, layout direction and the night mode last read by updateUiMode.
 */
public final class DisplayUtil {
    private static volatile boolean nightUiMode;

    private DisplayUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Reads the night mode of the context's configuration; true when it changed since the last
     * read.
     */
    public static boolean updateUiMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean night = mode == Configuration.UI_MODE_NIGHT_YES;
        boolean changed = night != nightUiMode;
        nightUiMode = night;
        return changed;
    }

    public static boolean isInNightUiMode() {
        return nightUiMode;
    }

    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setNavigationBarColor(Window window, int color) {
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    public static float getDip(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * getDip(context) + 0.5f);
    }

    /**
     * The status bar height the system declares, or 0.
     */
    public static int getInternalStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Windows in multi-window mode cannot go full screen.
     */
    public static boolean isForceUnsupportedFullScreen(Context context) {
        return context instanceof android.app.Activity && ((android.app.Activity) context).isInMultiWindowMode();
    }
}
