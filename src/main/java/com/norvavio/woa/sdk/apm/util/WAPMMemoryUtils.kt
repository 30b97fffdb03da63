/*
 * Reads memory figures in KB: used and maximum Java heap from the runtime, and total device RAM
 * from ActivityManager.
 */
package com.norvavio.woa.sdk.apm.util

import android.app.ActivityManager
import android.content.Context
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * @description 内存数据（单位 KB）
 */
object WAPMMemoryUtils {

    /**
     * 应用 Java 堆已用内存
     */
    @JvmStatic
    fun getAppUsedMemoryKB(): Int {
        val runtime = Runtime.getRuntime()
        // Used heap is the allocated heap minus its free part; for example, 64 MiB total and 16
        // MiB free gives (67108864 - 16777216) / 1024 = 49152 KB.
        return ((runtime.totalMemory() - runtime.freeMemory()) / 1024).toInt()
    }

    /**
     * 应用 Java 堆可用的最大内存
     */
    @JvmStatic
    fun getAppMaxMemoryKB(): Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    /**
     * 设备总内存
     */
    @JvmStatic
    fun getSystemTotalMemoryKB(): Long {
        val am = WAppRuntime.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem / 1024
    }
}
