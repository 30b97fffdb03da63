/*
 * The same blocking-read and cancel helpers for the older WResult, casting to ResponseResult or
 * BodyResult. Other implementations throw ClassCastException.
 */
package com.norvavio.woa.sdk.net

import android.os.Looper
import com.norvavio.woa.lib.utils.WAppRuntime

object WResultUtil {

    private val isDebug: Boolean by lazy {
        WAppRuntime.isDebugable()
    }

    /**
     * 注意，不可在主线程调用
     */
    @JvmStatic
    @Deprecated("不推荐使用同步方法", ReplaceWith("await"))
    @Throws(WCommonError::class)
    fun <T> blockingGet(result: WResult<T>): T {
        // Throws on the UI thread only when the app is debuggable; otherwise the call simply
        // blocks.
        if (isDebug) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw RuntimeException("Cannot run on UI Thread")
            }
        }
        // The ResponseResult branch performs an unchecked cast of its result to T.
        return when (result) {
            is ResponseResult<*> -> @Suppress("UNCHECKED_CAST") (result.getSync() as T)
            else -> (result as BodyResult<T>).getSync()
        }
    }

    @JvmStatic
    @Deprecated("不推荐使用同步方法", ReplaceWith("await"))
    fun <T> blockingGetOrNull(result: WResult<T>): T? = try {
        // Any Throwable, including WCommonError, becomes a null return.
        blockingGet(result)
    } catch (ignored: Throwable) {
        null
    }

    /**
     * 取消接口请求
     */
    @JvmStatic
    fun <T> cancel(result: WResult<T>) {
        // Cancels through the concrete result type.
        when (result) {
            is ResponseResult<*> -> result.cancel()
            else -> (result as BodyResult<T>).cancel()
        }
    }
}
