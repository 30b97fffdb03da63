/*
 * Builds on KAppActivityCallback, using its mActiveActivityStack and mForegroundCount. On each
 * start and stop, it stores in shared preferences whether the browser process has started
 * activities. Created, pre-destroyed and started events go to a KInnerAppNotificationHelper. It
 * also lets callers finish tracked activities or ask whether any are left outside a keep-alive
 * set.
 */
package com.velberia.kim.kit.notification.innerapp.multiproc

import android.app.Activity
import android.os.Bundle
import com.velberia.kim.kit.notification.online.KAppActivityCallback
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog

open class KInnerAppNotificationActivityCallback : KAppActivityCallback() {

    /**
     * The helper is given this callback when it is built.
     */
    private val mHelper: KInnerAppNotificationHelper = KInnerAppNotificationHelper(this)

    companion object {
        private val TAG: String = "InnerAppNotificationActivityCallback"
        // The getter calls WSharedPreferences.get each time pref is used.
        private val pref get() = WSharedPreferences.get("InnerAppNotification")
    }

    /**
     * Only the browser process, as judged by KProcessUtil, writes the flag. commit() writes
     * synchronously before returning.
     */
    private fun setBrowserForegroundState(state: Boolean, activity: Activity) {
        if (KProcessUtil.isBrowserProcess(activity)) {
            pref.edit().putBoolean("browserForeground", state).commit()
        }
    }

    /**
     * Outside the main process, every live activity is finished and the keep-alive set is ignored.
     * In the main process, classes in the set are skipped. The match is on the exact class, so a
     * subclass of a kept class is still finished. overridePendingTransition(0, 0) removes the exit
     * animation.
     */
    fun finishActivities(keepAliveActivities: Set<Class<out Activity>>, mainProcess: Boolean) {
        for (ref in mActiveActivityStack) {
            val activity = ref.get() ?: continue
            if (!mainProcess) {
                activity.finish()
                activity.overridePendingTransition(0, 0)
                WLog.debugLog(
                    getTAG(), "finishActivities, ${activity.javaClass.toString()}"
                )
                continue
            }
            if (keepAliveActivities.contains(activity.javaClass)) continue
            activity.finish()
            activity.overridePendingTransition(0, 0)
            WLog.debugLog(
                getTAG(), "finishActivitiesOfMainProcess, ${activity.javaClass.toString()}"
            )
        }
    }

    /**
     * Returns true at the first live activity whose class is not kept. It returns false when the
     * stack is empty or holds only cleared or kept entries.
     */
    fun hasOtherActivities(keepAliveActivities: Set<Class<out Activity>>): Boolean {
        for (ref in mActiveActivityStack) {
            val activity = ref.get() ?: continue
            if (keepAliveActivities.contains(activity.javaClass)) continue
            return true
        }
        return false
    }

    /**
     * Reads false when no browser-process start or stop has written the key yet.
     */
    fun isBrowserForeground(): Boolean {
        return pref.getBoolean("browserForeground", false)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        super.onActivityCreated(activity, bundle)
        mHelper.onActivityCreated(activity)
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        super.onActivityPreDestroyed(activity)
        mHelper.unregisterActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        // mForegroundCount is read after super has handled the start. For example, a count of 1
        // stores true.
        setBrowserForegroundState(mForegroundCount > 0, activity)
        // The helper's resume handler is called on start, not on resume.
        mHelper.onActivityResumed(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        // A count of 0 after the stop stores false.
        setBrowserForegroundState(mForegroundCount > 0, activity)
    }

    override fun getTAG(): String {
        return TAG
    }

}
