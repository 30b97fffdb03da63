/*
 * Samples the app's used memory on a background Timer, averages the samples per time window and
 * uploads the averages in batches through GraphQL. Each run of mTimerTask adds a sample and turns
 * a closed window into an AppMemoryUsageQL in memoryBeanCache. It calls uploadMemoryDate when the
 * window count reaches a multiple of WApm.period. The timer thread and any outside caller of
 * uploadMemoryDate share both caches and mReq.
 */
package com.norvavio.woa.sdk.apm.memory

import android.os.Build
import android.util.Log
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.apm.WApm
import com.norvavio.woa.sdk.apm.bean.AppMemoryUsageQL
import com.norvavio.woa.sdk.apm.bean.CreateAppMemoryUsageParams
import com.norvavio.woa.sdk.apm.bean.InputQL
import com.norvavio.woa.sdk.apm.bean.VariablesQL
import com.norvavio.woa.sdk.apm.util.WAPMHttpUtil
import com.norvavio.woa.sdk.apm.util.WAPMMemoryUtils
import java.util.Timer
import java.util.TimerTask

class InnerMemoryMonitorLogic {
    val TAG = "WAPM-InnerMemoryMonitorLogic"

    /**
     * Created on the first start call; its single background thread runs mTimerTask.
     */
    private val timer: Timer by lazy { Timer() }

    private var mDeviceId: String? = null
    private var mVersionName: String? = null
    private var mVersionCode: Int = -1

    private var index = 0
    private var userTimer = 0
    private var dumpPeriod: Int = 30
    // 每 cachePeriod 秒对缓存的内存值取一次均值
    private var cachePeriod: Int = 60
    private val memoryUsageCache = mutableListOf<Int>()
    private val memoryBeanCache = mutableListOf<AppMemoryUsageQL>()

    @Volatile
    private var mReq:CreateAppMemoryUsageParams? = null
    private var isStart = false

    /**
     * Later calls still replace dumpPeriod, which changes the step added to userTimer but not the
     * schedule.
     */
    fun start(dumpPeriod:Int) {
        this.dumpPeriod = dumpPeriod
        try {
            if (!isStart) {
                // The first run comes after dumpPeriod seconds, then one every dumpPeriod seconds;
                // isStart keeps the same task from being scheduled twice, which Timer rejects.
                timer.schedule(mTimerTask, this.dumpPeriod * 1000L, 1000L * this.dumpPeriod)
                isStart = true
                WLog.log(TAG, "start inner memory monitor")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            WLog.logError(TAG, Log.getStackTraceString(e))
        }
    }

    @Suppress("unused")
    private fun stop() {
        mTimerTask.cancel()
    }

    @Suppress("ObjectLiteralToLambda")
    private var mTimerTask = object : TimerTask() {
        override fun run() {
            try {
                // 记录内存使用情况，用于计算均值
                userTimer += dumpPeriod

                val memoryUsed = WAPMMemoryUtils.getAppUsedMemoryKB()
                memoryUsageCache.add(memoryUsed)
                // 取均值
                if (userTimer % cachePeriod == 0) {
                    // A window closes when userTimer hits a multiple of cachePeriod; with
                    // dumpPeriod 30 and cachePeriod 60, every second run averages two samples,
                    // while with 25 the first close is at 300 s after twelve samples.
                    index++
                    val avg = memoryUsageCache.average().toInt()
                    WLog.debugLog(TAG,"memoryUsed  取均值 ——> ${avg / 1024} MB")
                    memoryUsageCache.clear()
                    val appMaxMemoryKB = WAPMMemoryUtils.getAppMaxMemoryKB()
                    val bean = getUsageBean(index, avg, appMaxMemoryKB)
                    memoryBeanCache.add(bean)
                    // 定时上报, 即周期上报
                    if (index % WApm.period == 0) {
                        // With WApm.period 5 this uploads after the 5th, 10th, and later windows.
                        uploadMemoryDate()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                WLog.logError(TAG, Log.getStackTraceString(e))
            }
        }
    }

    fun uploadMemoryDate() {
        val memoryUsagesQL = memoryBeanCache
        val memoryJson = WJsonUtil.toJson(getCreateBean(memoryUsagesQL))
        WLog.debugLog(TAG, "memoryJson -> $memoryJson")
        WAPMHttpUtil.postToGraphql(memoryJson){
            // The request holds memoryBeanCache itself, and beans are removed only in this
            // callback, so they stay queued until it runs.
            memoryBeanCache.clear()
        }
    }

    /**
     * The request object is built once; later calls only replace the list inside its existing
     * input.
     */
    private fun getCreateBean(memoryUsages: MutableList<AppMemoryUsageQL>): CreateAppMemoryUsageParams?{
        if (mReq == null){
            mReq = CreateAppMemoryUsageParams()
            mReq?.variables = VariablesQL(InputQL(memoryUsages))
        }else{
            val input = mReq?.variables?.input
            input?.appMemoryUsages = memoryUsages
        }
        return mReq
    }

    fun getUsageBean(index: Int, memoryUsage: Int, maxMemory: Int): AppMemoryUsageQL{

        // Device id and version name are looked up once; the version code is fetched again while
        // it is not positive.
        if (mDeviceId==null){
            mDeviceId = WDeviceUtil.getDeviceId() + "_" + Build.MODEL
        }

        if (mVersionName == null){
            mVersionName = WAppRuntime.getVersionName()
        }

        if (mVersionCode <= 0){
            mVersionCode = WAppRuntime.getVersionCode()
        }
        val usageBean = AppMemoryUsageQL(
                WApm.branchName,
                mDeviceId,
                index,
                WApm.interval,
                0,
                Build.VERSION.SDK_INT.toString(),
                if (WAppRuntime.isDebugable()) "Debug" else "Release",
                memoryUsage,
                maxMemory,
                mVersionCode,
                mVersionName,
                System.currentTimeMillis()
        )

        return usageBean
    }

}
