/*
 * Debounces clicks using static state shared by every caller. A click counts as a fast repeat only
 * when it has the same view ID as the last accepted click and falls within the interval of it.
 */
package com.velberia.kim.sdk.vote.util;

import android.view.View;

public final class VoteXClickUtil {
    /*最新点击按钮的时间
     **/
    private static long sLastClickTimestamp;
    /**
     * 最新点击的控件ID
     */
    private static int sLastClickViewId;
    /**
     * 触发了防抖
     */
    private static boolean  debouncedClick;

    /**快速点击间隔
     */
    private static final long DEFAULT_FAST_CLICK_INTERVAL = 500;

    /** 默认500毫秒防抖
     */
    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DEFAULT_FAST_CLICK_INTERVAL);
    }

    /**
     * Only accepted clicks move the stored time, so with 500 ms, clicks at 0, 300 and 600 ms
     * return false, true, false.
     */
    public static boolean isFastDoubleClick(View view, long intervals) {
        final int viewId = view.getId();
        final long timestamp = System.currentTimeMillis();
        /**
         * 同一个控件连续点击，且时间间隔小于intervals毫秒才算是快速点击
         */
        if ((Math.abs(timestamp - sLastClickTimestamp) < intervals) && viewId == sLastClickViewId) {
            debouncedClick = true;
        } else {
            /**否则记录本次点击并赋值为false，说明可以正常处理业务逻辑*/
            sLastClickTimestamp = timestamp;
            sLastClickViewId = viewId;
            debouncedClick = false;
        }
        return debouncedClick;
    }

    /**
     * Returns the result of the latest isFastDoubleClick call.
     */
    public static boolean debouncedClick() {
        return debouncedClick;
    }

}
