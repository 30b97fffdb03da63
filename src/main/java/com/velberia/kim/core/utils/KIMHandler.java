/*
 * Handler that times each message dispatch in milliseconds and logs the cost when the app is
 * debuggable, and otherwise dispatches unchanged.
 */
package com.velberia.kim.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvavio.woa.lib.wlog.WLog;

/**
 * debug包下派发消息时统计耗时
 */
public class KIMHandler extends Handler {

    public KIMHandler() {
        super();
    }

    public KIMHandler(Looper looper) {
        super(looper);
    }


    @Override
    public void dispatchMessage(Message msg) {
        // This check runs on every dispatch and reflects the application if it is not cached yet.
        if (KIMAppRuntime.isDebuggable()) {
            final long time = System.currentTimeMillis();
            super.dispatchMessage(msg);
            WLog.log("dispatchMessage---cost: " + String.format("%d ms", System.currentTimeMillis() - time));
        } else {
            super.dispatchMessage(msg);
        }
    }
}
