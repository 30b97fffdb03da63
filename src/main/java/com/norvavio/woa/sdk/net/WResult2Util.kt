/*
 * Gives blocking reads and cancellation for WResult2 values by casting them to ResponseResult2 or
 * BodyResult2. Any other implementation fails the cast with a ClassCastException.
 */
package com.norvavio.woa.sdk.net

import android.os.Looper
import com.norvavio.woa.lib.utils.WAppRuntime

object WResult2Util {

    private val isDebug: Boolean by lazy {
        WAppRuntime.isDebugable()
    }

    /**
     * 注意，不可在主线程调用
     */
    @JvmStatic
    @Deprecated("不推荐使用同步方法", ReplaceWith("await"))
    @Throws(WCommonError::class)
    fun <T> blockingGet(result: WResult2<T>): T {
        // The main-thread check runs only in debuggable builds, so release builds block the caller
        // silently.
        if (isDebug) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw RuntimeException("Cannot run on UI Thread")
            }
        }
        // The ResponseResult2 branch casts its untyped result to T without checking it.
        return when (result) {
            is ResponseResult2<*> -> @Suppress("UNCHECKED_CAST") (result.getSync() as T)
            else -> (result as BodyResult2<T>).getSync()
        }
    }

    @JvmStatic
    @Deprecated("不推荐使用同步方法", ReplaceWith("await"))
    fun <T> blockingGetOrNull(result: WResult2<T>): T? = try {
        // Swallows every Throwable, WCommonError included, and returns null.
        blockingGet(result)
    } catch (ignored: Throwable) {
        null
    }

    /**
     * 取消接口请求
     */
    @JvmStatic
    fun <T> cancel(result: WResult2<T>) {
        // Dispatches to the concrete type's cancel, which fails on unknown types just like
        // blockingGet.
        when (result) {
            is ResponseResult2<*> -> result.cancel()
            else -> (result as BodyResult2<T>).cancel()
        }
    }
}
