/*
 * Process-wide uncaught-exception handler that writes a timestamped crash record through WLog and
 * then ends the process. install() wraps the existing default handler. On a crash,
 * uncaughtException builds the log text, writes it, may forward to the wrapped handler, and then
 * kills the process.
 */
package com.velberia.kim.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.norvavio.woa.lib.wlog.WLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    public static void install() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    private void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String threadInfo = "Thread " + t.getName();
        String stackTraceStr = Log.getStackTraceString(e);
        String log = buildCrashLog(threadInfo, stackTraceStr);
        WLog.createSingleCrashLogFile(log);
        // The wrapped handler is skipped when its class name starts with com.android.internal.os,
        // so the platform's own default handler never runs. Other handlers, such as another
        // library's, still get the exception before the kill.
        if (previousHandler != null && !previousHandler.getClass().getName().startsWith("com.android.internal.os")) {
            previousHandler.uncaughtException(t, e);
        }
        // This runs after forwarding, so a wrapped handler that returns normally still ends in
        // termination.
        killProcess();
    }

    private String buildCrashLog(String threadInfo, String stackTraceStr) {
        StringBuilder sb = new StringBuilder();
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        sb.append(" ");
        sb.append("CrashHandler ");
        sb.append(threadInfo);
        sb.append("\n");

        if (!TextUtils.isEmpty(stackTraceStr)) {
            sb.append(stackTraceStr);
            sb.append("\n");
        }
        return sb.toString();
    }
}
