/*
 * Turns the suspending WResult.await into blocking calls for callers outside coroutines.
 * blockingGetOrNull wraps blockingGet, logs any failure and returns null in its place.
 */
package com.norvavio.woa.sdk.login.utils

import android.os.Looper
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.runBlocking

@Deprecated("不推荐使用同步方法", ReplaceWith("await"))
@Throws(Exception::class)
fun <T> blockingGet(result: WResult<T>): T {
    // Only debuggable builds reject the main thread, and release builds block it.
    if (WAppRuntime.isDebugable() && Looper.getMainLooper() == Looper.myLooper()) {
        throw RuntimeException("Cannot run on UI Thread")
    }
    return runBlocking {
        result.await()
    }
}

@Deprecated("不推荐使用同步方法", ReplaceWith("await"))
fun <T> blockingGetOrNull(result: WResult<T>): T? {
    return try {
        blockingGet(result)
    } catch (th: Throwable) {
        WLog.debugErrorLog("login-WResultSyncUtil", WExceptionUtils.getStackTrace(th))
        return null
    }
}
