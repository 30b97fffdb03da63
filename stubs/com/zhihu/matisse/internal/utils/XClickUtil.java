// Replacement for Matisse's XClickUtil (com.zhihu.android:matisse is served by no registry here): tells a repeated click on the same view within the interval.
package com.zhihu.matisse.internal.utils;

import android.view.View;

public class XClickUtil {

    private static final long DEFAULT_INTERVAL = 500;
    private static long mLastClickTime;
    private static int mLastClickViewId;

    public static boolean isFastDoubleClick(View v) {
        return isFastDoubleClick(v, DEFAULT_INTERVAL);
    }

    /** True when this view was clicked less than intervalMillis ago; otherwise it records this click. */
    public static synchronized boolean isFastDoubleClick(View v, long intervalMillis) {
        int viewId = v == null ? 0 : System.identityHashCode(v);
        long time = System.currentTimeMillis();
        long timeInterval = Math.abs(time - mLastClickTime);
        if (timeInterval < intervalMillis && viewId == mLastClickViewId) return true;
        mLastClickTime = time;
        mLastClickViewId = viewId;
        return false;
    }
}
