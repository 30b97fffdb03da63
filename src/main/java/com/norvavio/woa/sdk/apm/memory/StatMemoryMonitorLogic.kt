/*
 * Reports app and system memory figures as a stat event on a fixed Timer schedule. start records
 * the start time and schedules mTimerTask, and each run calls startMemoryStat. That method reads
 * three KB figures, logs them in MB and sends them with a timestamp and the runtime to StatManager
 * under perf_resources.
 */
package com.norvavio.woa.sdk.apm.memory

import android.util.Log
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WTimeUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.apm.util.WAPMMemoryUtils
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * 监控统计上报内存
 */
class StatMemoryMonitorLogic {
    private val timer: Timer by lazy { Timer() }
    private var startTime = 0L

    fun start(period: Long) {
        try {
            startTime = System.currentTimeMillis()
            // period is in milliseconds and also sets the first delay; a second call would
            // schedule the same task again, which Timer rejects with an exception that the catch
            // logs.
            timer.schedule(mTimerTask, period, period)
            WLog.log(TAG, "start stat memory monitor")
        } catch (e: Throwable) {
            e.printStackTrace()
            WLog.logError(TAG, Log.getStackTraceString(e))
        }
    }

    private val mTimerTask = object : TimerTask() {
        override fun run() {
            startMemoryStat()
        }
    }

    fun startMemoryStat() {
        try {
            val nowTime = Date()
            // 当前时间格式化
            val timeStr = WTimeUtil.formatDate(nowTime, false)
            // Whole seconds since start; for example, 90,500 ms elapsed gives 90.
            val runTime = (System.currentTimeMillis() - startTime) / 1000
            val totalMemory = WAPMMemoryUtils.getSystemTotalMemoryKB() //KB
            val appUsedMemory = WAPMMemoryUtils.getAppUsedMemoryKB() //KB
            val appMaxMemory = WAPMMemoryUtils.getAppMaxMemoryKB() //KB
            // peak_rss carries the system total and heap_total the app maximum; all values stay in
            // KB.
            val map = mapOf(
                COLLECT_TIME to timeStr,
                RUN_TIMES to runTime,
                PEAK_RSS to totalMemory,
                HEAP_USED to appUsedMemory,
                HEAP_TOTAL to appMaxMemory
            )
            WLog.log(TAG,"totalMemory:${totalMemory / 1024}MB , appMaxMemory:${appMaxMemory/1024}MB , appUsedMemory:${appUsedMemory/1024}MB")
            StatManager.instance().event(PERFORMANCE_RESOURCES, map);
        } catch (e: Throwable) {
            WLog.logError(TAG, "startMemoryStat err ${Log.getStackTraceString(e)}")
        }
    }

    companion object {
        val TAG = "WAPM-StatMemoryMonitorLogic"
        const val PERFORMANCE_RESOURCES = "perf_resources"
        const val COLLECT_TIME = "collect_time"
        const val RUN_TIMES = "run_times"
        const val PEAK_RSS = "peak_rss"
        const val HEAP_USED = "heap_used"
        const val HEAP_TOTAL = "heap_total"
    }
}
