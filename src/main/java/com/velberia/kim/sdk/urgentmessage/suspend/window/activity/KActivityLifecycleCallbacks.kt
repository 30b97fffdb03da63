/*
 * Application-wide activity callbacks that track each activity class's lifecycle state in
 * FloatViewManager's shared activityLifecycleInfo map. They also forward resume and destroy events
 * to FloatViewManager. Only create, resume and destroy update the map; the other callbacks are
 * empty. Each active handler catches and prints any exception, so a failure stays out of the
 * framework's callback chain.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.velberia.kim.sdk.urgentmessage.suspend.window.manager.FloatViewManager

class KActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            recordActivityLifeCycleStatus(activity, LifeCycleStatus.CREATED)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // 只需要记录这三个节点即可
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            recordActivityLifeCycleStatus(activity, LifeCycleStatus.RESUME)
            FloatViewManager.instance.dispatchOnActivityResumed(activity)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // 只需要记录这三个节点即可
    }

    override fun onActivityStopped(activity: Activity) {
        // 只需要记录这三个节点即可
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 只需要记录这三个节点即可
    }

    override fun onActivityDestroyed(activity: Activity) {
        try {
            recordActivityLifeCycleStatus(activity, LifeCycleStatus.DESTROYED)
            FloatViewManager.instance.onActivityDestroyed(activity)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * 记录生命周期状态
     */
    private fun recordActivityLifeCycleStatus(activity: Activity, lifeCycleStatus: LifeCycleStatus) {
        // The key is the class name, so two live instances of one activity class share one entry,
        // and destroying either one removes it.
        val canonicalName = activity.javaClass.canonicalName!!
        val activitysLifecycleInfo = FloatViewManager.instance.activityLifecycleInfo
        var activityLifecycleStatusInfo = activitysLifecycleInfo[canonicalName]
        // A new info object is not in the map yet. The branches below put it in, which for an
        // existing entry just stores the same object again.
        if (activityLifecycleStatusInfo == null) {
            activityLifecycleStatusInfo = ActivityLifecycleStatusInfo(activityName = canonicalName)
        }
        when (lifeCycleStatus) {
            LifeCycleStatus.CREATED -> {
                activityLifecycleStatusInfo.lifeCycleStatus = LifeCycleStatus.CREATED
                activitysLifecycleInfo[canonicalName] = activityLifecycleStatusInfo
            }
            LifeCycleStatus.RESUME -> {
                activityLifecycleStatusInfo.lifeCycleStatus = LifeCycleStatus.RESUME
                activitysLifecycleInfo[canonicalName] = activityLifecycleStatusInfo
            }
            LifeCycleStatus.STOPPED -> {
                activityLifecycleStatusInfo.lifeCycleStatus = LifeCycleStatus.STOPPED
                activityLifecycleStatusInfo.isInvokeStopMethod = true
                activitysLifecycleInfo[canonicalName] = activityLifecycleStatusInfo
            }
            LifeCycleStatus.DESTROYED -> {
                // Destroy drops the entry entirely instead of storing a DESTROYED state.
                activitysLifecycleInfo.remove(canonicalName)
            }
            else -> {
            }
        }
    }


}
