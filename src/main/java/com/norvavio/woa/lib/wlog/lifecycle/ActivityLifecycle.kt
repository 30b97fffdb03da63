/*
 * Logs activity create, resume, pause and destroy events under the activity-lifecycle tag when
 * WLogType.Activity is enabled. It also attaches FragmentLifecycle to the fragment manager of each
 * FragmentActivity it sees created, and it triggers WLog.flush(false) on every pause.
 */
package com.norvavio.woa.lib.wlog.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wlog.bean.WLogType

object ActivityLifecycle : Application.ActivityLifecycleCallbacks {

    const val CREATE = "onCreate"
    const val RESUME = "onResume"
    const val PAUSE = "onPause"
    const val DESTROY = "onDestroy"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log(activity, CREATE)
        if (activity is FragmentActivity) {
            // This runs once per created activity, and recursive is false, so only fragments
            // directly under this activity's supportFragmentManager are reported, not nested child
            // fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentLifecycle, false)
        }

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        log(activity, RESUME)
    }

    override fun onActivityPaused(activity: Activity) {
        log(activity, PAUSE)
        WLog.flush(false)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        log(activity, DESTROY)
    }

    private fun log(activity: Activity, funName: String) {
        if (WLogType.Activity.enabled) {
            // For example, com.x.MainActivity being resumed gives "com.x.MainActivity ->
            // onResume".
            val msg = "${activity::class.java.name} -> $funName"
            WLog.logNoFilter("activity-lifecycle", msg)
        }
    }
}
