/*
 * Triggers the platform's long-press haptic feedback on a view and does nothing when the view is
 * null.
 */
package com.norvavio.woa.sdk.browser.util;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * 设备相关的小工具
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 在该 View 上做一次长按震动反馈
     */
    public static void performVibrate(View view) {
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }
}
