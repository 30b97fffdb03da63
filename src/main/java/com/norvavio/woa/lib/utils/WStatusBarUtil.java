/*
 * Controls an Activity's status bar: its colour, whether content is laid out beneath it, whether
 * its icons are dark or light, and its height. Colour and icon changes read the decor view's
 * system UI flags, set or clear single bits and write them back, so flags set elsewhere are kept.
 * The transparent helpers build on setColorNoTranslucent. Views that must make room for the bar
 * are either pushed down by the height from getStatusBarHeight or found as a StatusBarCompat title
 * bar in the content tree.
 */
package com.norvavio.woa.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norvavio.woa.lib.wui.splitscreen.StatusBarCompat;

/**
 * 状态栏颜色、图标深浅与高度
 */
public final class WStatusBarUtil {

    private WStatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Reads the framework's own dimension; if a device lacks it, the id is 0 and the height is
        // then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置状态栏颜色（不半透明）；颜色完全透明时内容延伸到状态栏下面
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag overrides setStatusBarColor, and the window draws the bar
        // background only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both flags are
        // adjusted before the colour is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Alpha 0, as with Color.TRANSPARENT or 0x00FFFFFF, lets content extend under the bar; any
        // other alpha takes the layout-fullscreen bit off again, while LAYOUT_STABLE is left as it
        // was.
        if (Color.alpha(color) == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void setTransparent(Activity activity) {
        setColorNoTranslucent(activity, Color.TRANSPARENT);
    }

    /**
     * 透明状态栏，并给 needOffsetView 让出状态栏高度
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparent(activity);
        if (needOffsetView == null) {
            return;
        }
        // The tag, stored under the view's own id, marks a view that has already been offset, so
        // repeated calls do not add the height twice.
        Object offsetTag = needOffsetView.getTag(needOffsetView.getId());
        if (Boolean.TRUE.equals(offsetTag)) {
            return;
        }
        ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
        // Only margin-based layout params can be offset; for any other kind nothing changes and no
        // tag is set.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(marginParams);
            needOffsetView.setTag(needOffsetView.getId(), Boolean.TRUE);
        }
    }

    /**
     * 状态栏深色图标（浅色背景）
     */
    public static void setLightMode(Activity activity) {
        setStatusBarLightIcons(activity, false);
    }

    /**
     * 状态栏浅色图标（深色背景）
     */
    public static void setDarkMode(Activity activity) {
        setStatusBarLightIcons(activity, true);
    }

    private static void setStatusBarLightIcons(Activity activity, boolean lightIcons) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // LIGHT_STATUS_BAR draws dark icons, so light icons mean clearing the bit: setDarkMode
        // clears it and setLightMode sets it.
        if (lightIcons) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 让页面里的标题栏（{@link StatusBarCompat}）为状态栏留出高度
     */
    public static void enableStatusBarPadding(Activity activity) {
        if (activity == null) {
            return;
        }
        // Searches from the window's content root, so title bars outside it are not found.
        View statusBarView = findStatusBarCompat(activity.findViewById(android.R.id.content));
        if (statusBarView != null) {
            ((StatusBarCompat) statusBarView).enableStatusBarPadding(true);
        }
    }

    /**
     * Searches depth-first in child order, and the first StatusBarCompat found wins, even if
     * another sits nearer the root in a later branch; the result is null when there is none.
     */
    private static View findStatusBarCompat(View view) {
        if (view instanceof StatusBarCompat) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findStatusBarCompat(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
