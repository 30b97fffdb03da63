/*
 * Wraps a view's click listener so clicks arriving within a timeout of the last handled click are
 * dropped. Every overload goes through wrapOnClick: given a listener it installs the wrapper at
 * once, otherwise it reads the listener already on the view by reflection on getListenerInfo and
 * mOnClickListener and wraps that one. The default window is 500 ms, which also replaces any
 * timeout of zero or less.
 */
package com.norvavio.woa.lib.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 按钮点击频率过高频繁进入，进行频率限制
 *
 */

public final class WClickDebounceUtil {
    private static final long DEFAULT_TIMEOUT = 500L;

    private WClickDebounceUtil() {
    }

    public static void debounce(View view) {
        debounce(view, DEFAULT_TIMEOUT);
    }

    public static void debounce(View view, long timeout) {
        debounce(view, timeout, null);
    }

    public static void debounce(View view, View.OnClickListener onClickListener) {
        debounce(view, DEFAULT_TIMEOUT, onClickListener);
    }

    public static void debounce(View view, long timeout, View.OnClickListener onClickListener) {
        wrapOnClick(view, timeout, onClickListener);
    }

    private static void wrapOnClick(View view, long timeout, View.OnClickListener listener) {
        if (view == null) {
            return;
        }

        if (timeout <= 0L) {
            timeout = DEFAULT_TIMEOUT;
        }

        if (listener == null) {
            try {
                // 通过反射取出 View 上已设置的点击监听
                Object listenerInfo = WReflectUtil.on(view).call("getListenerInfo").get();
                View.OnClickListener mOnClickListener = (View.OnClickListener) WReflectUtil.on(listenerInfo)
                        .field("mOnClickListener")
                        .get();

                // No listener means nothing to wrap, and an existing DebounceOnClickListener is
                // left alone so repeated calls do not nest wrappers; any reflection failure is
                // swallowed and leaves the view unchanged.
                if (mOnClickListener == null || mOnClickListener instanceof DebounceOnClickListener) {
                    return;
                }

                view.setOnClickListener(new DebounceOnClickListener(mOnClickListener, timeout));
            } catch (Exception ignored) {
            }
        } else {
            view.setOnClickListener(new DebounceOnClickListener(listener, timeout));
        }
    }

    static final class DebounceOnClickListener implements View.OnClickListener {
        private final View.OnClickListener mSource;
        private final long mTimeout;

        /**
         * Starts at 0, so the first click passes as long as the device has been up longer than the
         * timeout.
         */
        private long mLastResponseTime;

        private DebounceOnClickListener(View.OnClickListener source, long timeout) {
            mSource = source;
            mTimeout = timeout;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - mLastResponseTime >= mTimeout) {
                mSource.onClick(v);
                // The time is read again after the source listener returns, so the window starts
                // when handling ends; with 500 ms and a handler taking 300 ms, a click 600 ms
                // after the first tap is still dropped.
                mLastResponseTime = SystemClock.elapsedRealtime();
            }
        }
    }

}
