package com.norvavio.woa.sdk.push.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 按已启动的 Activity 数判断应用前后台：第一个 Activity 启动时回调 onEnterForeground，
 * 最后一个 Activity 停止时回调 onExitBackground
 */
class AppLifecycleCallback : Application.ActivityLifecycleCallbacks {

    interface Callback {
        fun onEnterForeground()
        fun onExitBackground()
    }

    private val callbacks = mutableListOf<Callback>()
    private var startedCount = 0

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) callbacks.forEach { it.onEnterForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount == 0) return
        startedCount--
        if (startedCount == 0) callbacks.forEach { it.onExitBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
