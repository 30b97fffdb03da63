package cn.norvavio.moffice.common.klayout.util;

import android.view.View;

/**
 * Hands out the ids of the views klayout builds, unique within the app.
 */
public final class InflaterIDHelper {
    private static final InflaterIDHelper INSTANCE = new InflaterIDHelper();

    private InflaterIDHelper() {
    }

    public static InflaterIDHelper getInstance() {
        return INSTANCE;
    }

    public int getId() {
        return View.generateViewId();
    }
}
