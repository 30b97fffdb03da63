/*
 * Runs a task, logging any Exception with its stack trace; debuggable builds rethrow it, other
 * builds swallow it.
 */
@file:JvmName("ConstantsKt")

package com.velberia.kim.core.utils.concurrent

import android.util.Log
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

fun safeRun(errMsg: String?, task: Runnable?) {
    if (task == null) {
        return
    }
    try {
        task.run()
    } catch (e: Exception) {
        WLog.log("safeCall#$errMsg, error:${Log.getStackTraceString(e)}")
        if (WAppRuntime.isDebugable())
            throw e
    }
}
