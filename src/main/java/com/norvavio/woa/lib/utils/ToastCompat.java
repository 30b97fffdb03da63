/*
 * Only on API level 25 (N_MR1), replaces a Toast's internal handler by reflection with a wrapper
 * that forwards each message but catches and logs exceptions, so a failure while showing the toast
 * does not crash the app. On other versions, or when reflection fails, the toast is left as it
 * was.
 */
package com.norvavio.woa.lib.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Field;

final class ToastCompat {


    /**
     * 为 Toast 加hook， 对于7.1.1上的渲染异常做 try catch 处理
     * @param toast Toast
     */
    public static void hookToast(Toast toast) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                // mTN and its mHandler are private framework fields reached by name; if either
                // lookup fails, the catch below logs the error and leaves the toast unchanged.
                Field mTN = Toast.class.getDeclaredField("mTN");
                mTN.setAccessible(true);
                Object tn = mTN.get(toast);

                Field mHandler = mTN.getType().getDeclaredField("mHandler");
                mHandler.setAccessible(true);
                Handler hostHandler = (Handler) mHandler.get(tn);
                mHandler.set(tn, new WrapSafeHandler(hostHandler));
            } catch (Exception e) {
                WLog.debugErrorLog("util_ToastCompat", WExceptionUtils.Companion.getStackTrace(e));
            }
        }
    }


    private final static class WrapSafeHandler extends Handler {
        private final Handler mHandler;

        WrapSafeHandler(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            // Calls the wrapped handler's handleMessage directly, keeping its behavior while
            // trapping any exception it throws.
            try {
                mHandler.handleMessage(msg);
            } catch (Exception e) {
                WLog.debugErrorLog("util_ToastCompat", WExceptionUtils.Companion.getStackTrace(e));
            }
        }
    }

}
