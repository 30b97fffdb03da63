/*
 * Thin wrappers over InputMethodManager that show, hide or query the soft keyboard for one view.
 * Each returns false when the view is null or the service lookup yields null.
 */
package com.norvavio.woa.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class WKeyboardUtil {
    private WKeyboardUtil() {
        // do nothing
    }

    /**
     * 显示软键盘
     *
     * @param view
     * @return 调用软键盘显示API接口是否顺利执行，不见得保证软键盘真的弹出来了。
     */
    public static boolean showSoftInput(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager inputMethodManager = getInputService(view.getContext());
        // Flags 0 makes a plain show request, without SHOW_IMPLICIT or SHOW_FORCED.
        return inputMethodManager != null && inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * 关闭软键盘
     *
     * @param view
     * @return 调用软键盘隐藏API接口是否顺利执行，不见得保证软键盘真的收起来了
     */
    public static boolean hideSoftInput(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager inputMethodManager = getInputService(view.getContext());
        // Hiding goes through the view's window token. A view not attached to a window has a null
        // token, so the call has no window to act on.
        return inputMethodManager != null && inputMethodManager
            .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * view是否在软键盘后激活了
     *
     * @param view
     * @return
     */
    public static boolean isActive(View view) {
        if (view == null) {
            return false;
        }

        InputMethodManager inputMethodManager = getInputService(view.getContext());
        return inputMethodManager != null && inputMethodManager.isActive(view);
    }

    /**
     * Falls back to the application context when the view's context is null, so the service lookup
     * still has a context to use.
     */
    private static InputMethodManager getInputService(Context context) {
        if (context == null) {
            context = WAppRuntime.getApplication();
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }
}
