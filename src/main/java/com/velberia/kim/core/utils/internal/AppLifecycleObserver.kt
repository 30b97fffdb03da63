/*
 * Counts started activities to report when the app moves to the foreground or background through
 * callback. The fields have no synchronization and rely on lifecycle callbacks arriving on the
 * main thread.
 */
package com.velberia.kim.core.utils.internal

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

/**
 * 提供应用前后台切换回调
 */
object AppLifecycleObserver : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    var callback: Callback? = null
    private var foregroundPending = true
    private var paused = true

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
        // On API 29 and later, this subscribes the object to each new activity's own lifecycle
        // events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //仅执行api29回调
            activity.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && foregroundPending) {
            callback?.onForeground()
            foregroundPending = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Example: activity A is started (count 1, foreground fires), then A opens B, so B starts
        // (count 2) and A stops (count 1), and no background fires.
        startedCount--
        if (startedCount == 0 && paused) {
            callback?.onBackground()
            foregroundPending = true
        }
    }

    interface Callback {
        fun onForeground()
        fun onBackground()
    }
}
