/*
 * Static helpers against repeated clicks and for double taps. isFastDoubleClick shares one
 * timestamp and one view id across every caller, so a click is rejected only when the same id is
 * clicked again inside the interval, and each accepted click overwrites both values.
 * setOnDoubleClickListener installs a touch listener that keeps its own timestamp for each view.
 */
package com.norvavio.woa.lib.wui.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 避免控件（尤其是按钮）短时间内被点击两次以上。连续多次点击容易造成多个实例被创建。
 */
public final class XClickUtil {
    /**
     * 默认快速点击时间间隔，超过这个时间间隔（毫秒）点击有效。
     */
    private static final long DEFAULT_FAST_CLICK_INTERVAL = 500;

    /**
     * 默认双击间隔时间，ms
     */
    private static final long DEFAULT_DOUBLE_CLICK_INTERVAL = 300;


    private static long sLastClickTimestamp;

    private static int  sLastClickViewId;


    /**
     * 是否是快速双击事件，如果是{@link #DEFAULT_FAST_CLICK_INTERVAL} 时间间隔之内再次双击是无效的。
     *
     * @param clickedView 被点击的控件。
     * @return true表示是快速双击，例如未超过{@link #DEFAULT_FAST_CLICK_INTERVAL}
     * 500毫秒之内双击同一个控件，false表示第一次或两次为不同View点击事件或超过500毫秒
     */
    public static boolean isFastDoubleClick(View clickedView) {
        return isFastDoubleClick(clickedView, DEFAULT_FAST_CLICK_INTERVAL);
    }

    /**
     * 是否是快速双击事件，如果是指定时间间隔之内再次双击是无效的。
     *
     * @param clickedView 被点击的控件。
     * @param interval    是指定的快速点击间隔，单位毫秒，参见 {@link #DEFAULT_FAST_CLICK_INTERVAL}。
     * @return true表示是快速双击，即未超过指定间隔之内双击同一个控件，
     * false表示第一次或两次为不同View点击事件或超过指定间隔
     */
    public static boolean isFastDoubleClick(View clickedView, long interval) {
        // A null view is reported as a fast click, so callers skip handling it.
        if (clickedView == null) return true;
        int viewId = clickedView.getId();

        long currentTimestamp = System.currentTimeMillis();
        // Example: the last accepted click was at 1000 ms and the same view is clicked at 1400 ms
        // with interval 500, giving 400, so the click is rejected.
        long timeDifference = Math.abs(currentTimestamp - sLastClickTimestamp);
        if (timeDifference < interval && viewId == sLastClickViewId) {
            return true;
        } else {
            // Only accepted clicks move the window, so repeated rejected taps do not extend it.
            sLastClickTimestamp = currentTimestamp;
            sLastClickViewId = viewId;
            return false;
        }
    }


    /**
     * 设置双击事件回调，在{@link #DEFAULT_DOUBLE_CLICK_INTERVAL}时间内双击触发事件。
     */
    public static void setOnDoubleClickListener(View targetView, final OnDoubleClickListener listener)
    {
        if (targetView == null) return;

        targetView.setOnTouchListener(new View.OnTouchListener()
        {
            // State for this listener only; it is reset to 0 after a double tap so that a third
            // tap starts a new pair.
            long lastClickTimestamp = 0L;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false for other actions leaves them to the view's own handling.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                long currentTimestamp = System.currentTimeMillis();
                // Example: ups at 1000 and 1250 ms differ by 250, which is under 300, so the
                // callback fires.
                if (currentTimestamp - lastClickTimestamp < DEFAULT_DOUBLE_CLICK_INTERVAL) {
                    listener.onDoubleClick(view);
                    lastClickTimestamp = 0;
                    // Consuming the second up keeps it from reaching the view's own touch
                    // handling.
                    return true;
                } else {
                    lastClickTimestamp = currentTimestamp;
                }
                return false;
            }
        });
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View targetView);
    }
}
