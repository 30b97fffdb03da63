/*
 * Forwarders for scan logging: i and e pass tag and message to WLog's plain and error logs, and
 * isDebugable reports WAppRuntime's flag.
 */
package com.norvavio.woa.lib.scan.utils

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * Scan-module logging through WLog.
 */
object LogUtil {

    @JvmStatic
    fun isDebugable(): Boolean = WAppRuntime.isDebugable()

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        WLog.log(tag, msg)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        WLog.logError(tag, msg)
    }
}
