package com.velberia.kim.core.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts of the device.
 */
public final class KIMScreenUtil {

    private KIMScreenUtil() {
    }

    /**
     * True on a tablet-sized screen (large or xlarge screen layout).
     */
    public static boolean isApadOs(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
