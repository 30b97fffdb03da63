/*
 * Writes a debug log line for each overridden activity lifecycle hook, naming the hook and the
 * activity's simple class name. Every message uses the tag returned by getTAG(). Subclasses
 * override the hooks, calling super to keep the logging, and override getTAG() to change the tag.
 */
package com.velberia.kim.kit.notification.innerapp.multiproc

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.norvavio.woa.lib.wlog.WLog

/**
 * Open so that notification callbacks can extend it and add behaviour on top of the logging.
 */
open class KAppActivityCallbackWrapper : Application.ActivityLifecycleCallbacks {

    private val TAG = "AppActivityCallbackWrapper"

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivityCreated, ${activity::class.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivityDestroyed, ${activity::class.simpleName}")
    }

    override fun onActivityPaused(activity: Activity) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivityPaused, ${activity::class.simpleName}")
    }

    /**
     * This is a default method of ActivityLifecycleCallbacks, and the platform only calls it from
     * API 29 on. On older devices, this log line never appears.
     */
    override fun onActivityPreDestroyed(activity: Activity) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivityPreDestroyed, ${activity::class.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivityResumed, ${activity::class.simpleName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivitySaveInstanceState, ${activity::class.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivityStarted, ${activity::class.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        WLog.debugLog(getTAG(), "AppActivityCallbackWrap#onActivityStopped, ${activity::class.simpleName}")
    }

    /**
     * Every log call reads the tag through this method, so a subclass override changes the tag for
     * all inherited messages.
     */
    open fun getTAG(): String {
        return TAG
    }


}
