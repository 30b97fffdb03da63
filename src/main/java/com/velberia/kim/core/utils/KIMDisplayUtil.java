package com.velberia.kim.core.utils;

import android.content.res.Resources;

/**
 * dp/px conversion with the system display metrics.
 */
public final class KIMDisplayUtil {

    private KIMDisplayUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
