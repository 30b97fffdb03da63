/*
 * Handler subclass that times each message dispatch, but only while WAppRuntime.isDebugable() is
 * true. It logs every cost and shows a toast when a dispatch takes over 500 ms; otherwise the
 * message goes straight to Handler.
 */
package com.norvavio.woa.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvavio.woa.lib.wlog.WLog;

/**
 * 自定义WHandler，用于打印耗时消息，帮助优化代码
 */
public class WHandler extends Handler {

    public WHandler() {
        super();
    }


    public WHandler(Callback callback) {
        super(callback);
    }

    public WHandler(Looper looper) {
        super(looper);
    }

    public WHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }


    /**
     * The timer wraps the whole super dispatch, so the cost covers both the message callback and
     * handleMessage. For example, 620 ms both toasts and logs, while 120 ms only logs.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (WAppRuntime.isDebugable()) {
            long start = System.currentTimeMillis();
            super.dispatchMessage(msg);
            long cost = System.currentTimeMillis() - start;
            if (cost > 500) {
                WToastUtil.show("WHandler dispatchMessage cost: " + String.format("%d ms", cost));
            }
            WLog.debugLog("util-WHandler", "dispatchMessage---cost: " + String.format("%d ms", cost));
        } else {
            super.dispatchMessage(msg);
        }
    }

}
