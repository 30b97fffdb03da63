package com.norvavio.woa.sdk.net

import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Writes error messages to WLog on one lazily created background thread, in the order they were
 * submitted.
 */
object LogUtil {
    private val logExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    fun e(msg: String) {
        logExecutor.execute {
            // A throwing logger only prints a stack trace; the error is not passed on.
            try {
                WLog.logError(NET, msg)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
