/*
 * Decides whether the app is in the foreground by counting started activities and stores that
 * count in the "kim_process_activity" preference instead of in a field. The preference is reset to
 * zero when the singleton is created, but only in the main process. observe must be called with
 * the Application before any transition is seen. Each start that finds the count at zero notifies
 * listeners of the foreground, and each stop that leaves the count at zero notifies them of the
 * background. Listeners are held in a LiveObserver and can be added with or without a
 * LifecycleOwner.
 */
package com.velberia.kim.kit.message.ext.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog

/**
 * Only one instance exists; it is created lazily through the companion's instance or getInstance.
 */
class KAppForegroundObserver private constructor() {

    companion object {
        // Preference key holding the number of started activities across processes
        private const val TAG = "all_ac_count"
        @get:JvmName("instance")
        val instance by lazy { KAppForegroundObserver() }

        @JvmStatic
        fun getInstance() = instance
    }

    interface OnAppForegroundStatusChangedListener {
        fun onMoveToForeground()
        fun onMoveToBackground()
    }

    private val liveObserver = LiveObserver<OnAppForegroundStatusChangedListener>()

    /**
     * The reset to zero runs once, when the singleton is first created. In any process other than
     * the main one, the value already stored is kept.
     */
    private val preference = WSharedPreferences.get("kim_process_activity").apply {
        val context: Context = WAppRuntime.getApplication().applicationContext
        if (KProcessUtil.isMainProcess(context)) {
            edit().putInt(TAG, 0).commit()
        }
    }

    /**
     * Every read goes back to the preference, so there is no cached copy to fall out of step.
     * Every write uses commit(), which writes synchronously before returning.
     */
    private var currentCount: Int
        get() = preference.getInt(TAG, 0)
        set(value) {
            WLog.debugLog("KAppForegroundObserver", "updateCount to:$value")
            preference.edit().putInt(TAG, value).commit()
        }

    /**
     * Each call registers a new callback, and every registered callback updates the same stored
     * count.
     */
    fun observe(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // Listeners are notified before the new count is stored. For example, a stored 0 sends
            // the foreground event and then stores 1, while a stored 2 just stores 3.
            override fun onActivityStarted(activity: Activity) {
                var count = currentCount
                WLog.debugLog("KAppForegroundObserver", "onActivityStarted $activity, count:$count")

                if (count == 0) {
                    notifyAppForeground()
                }

                count++

                currentCount = count
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            // The count never goes below zero. A stored 1 becomes 0 and sends the background
            // event, and a stored 3 becomes 2 without notifying. A stored 0 stays 0 and still
            // sends the background event.
            override fun onActivityStopped(activity: Activity) {
                var count = currentCount
                WLog.debugLog("KAppForegroundObserver", "onActivityStopped $activity, count:$count")

                if (count > 0) {
                    count--
                }

                if (count == 0) {
                    notifyAppBackground()
                }

                currentCount = count
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    private fun notifyAppForeground() {
        WLog.debugLog("KAppForegroundObserver", "onMoveToForeground")
        // toList() iterates over a new list, so a listener that adds or removes listeners during
        // the callback does not change the list being walked.
        liveObserver.observers.toList().forEach { it.onMoveToForeground() }
    }

    private fun notifyAppBackground() {
        WLog.debugLog("KAppForegroundObserver", "onMoveToBackground")
        liveObserver.observers.toList().forEach { it.onMoveToBackground() }
    }

    fun removeOnAppForegroundStatusChangedListener(listener: OnAppForegroundStatusChangedListener) {
        liveObserver.removeObserver(listener)
    }

    /**
     * The LiveObserver overload is chosen by whether owner is null.
     */
    fun addOnAppForegroundStatusChangedListener(
        owner: LifecycleOwner?,
        listener: OnAppForegroundStatusChangedListener
    ) {
        if (owner != null) {
            liveObserver.addObserver(owner, listener)
        } else {
            liveObserver.addObserver(listener)
        }
    }

}
