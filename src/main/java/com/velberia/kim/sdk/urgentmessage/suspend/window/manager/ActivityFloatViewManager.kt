/*
 * Keeps one floating view per Activity, each paired with the edge-attaching container that hosts
 * it, and remembers the class of the most recently created view so a fresh copy can be built when
 * another Activity resumes. Resume events enter through dispatchOnActivityResumed, which reads the
 * lifecycle record held by FloatViewManager's singleton and picks one of two attach paths. attach
 * either reuses the Activity's existing container or creates the view by reflection and inserts it
 * into the decor view. onActivityDestroyed and detachAll tear down containers and views, and
 * detachAll also forgets the remembered class, so later resumes attach nothing until attach
 * creates a view again.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.manager

import android.app.Activity
import android.view.View
import com.velberia.kim.sdk.urgentmessage.suspend.window.activity.LifeCycleStatus
import com.velberia.kim.sdk.urgentmessage.suspend.window.view.AbsFloatView
import com.velberia.kim.sdk.urgentmessage.suspend.window.view.AttachEdgeFrameLayout
import com.velberia.kim.sdk.urgentmessage.suspend.window.view.KFloatView
import com.norvavio.woa.lib.utils.WAppRuntime

class ActivityFloatViewManager {

    /**
     * Keyed by Activity instance, and entries stay until onActivityDestroyed or detachAll removes
     * them.
     */
    private val mActivityFloatViewMap: MutableMap<Activity, Pair<AttachEdgeFrameLayout, KFloatView>> by lazy {
        mutableMapOf()
    }

    // 采用单一悬浮窗实例，在Activity变更时，重新对悬浮窗进行绘制。 记录这个悬浮窗的相关信息
    private var mGlobalFloatViewInfo: GlobalSingleFloatViewInfo? = null

    /**
     * Only the class is kept, so each Activity gets its own instance built through newInstance in
     * attach.
     */
    data class GlobalSingleFloatViewInfo(val absFloatViewClass: Class<out AbsFloatView>)

    /**
     * The record is looked up by canonical class name, so separate instances of one Activity class
     * share it. Both branches need RESUME, and isInvokeStopMethod picks which one runs. With no
     * record, nothing happens.
     */
    fun dispatchOnActivityResumed(activity: Activity) {
        //控制所有连续相同的Activity（且销毁异常）悬浮窗不被重复添加
        FloatViewManager.instance.activityLifecycleInfo[activity.javaClass.canonicalName!!]?.let {
            if (it.lifeCycleStatus == LifeCycleStatus.RESUME && !it.isInvokeStopMethod) {
                onActivityResume(activity)
            }
            if (it.lifeCycleStatus == LifeCycleStatus.RESUME && it.isInvokeStopMethod) {
                onActivityBackResume()
            }
        }
    }

    /**
     * 针对有View显示弹窗的 Activity（整体切换activity）
     */
    private fun onActivityResume(activity: Activity) {
        // Does nothing until attach has created a view at least once and set mGlobalFloatViewInfo.
        mGlobalFloatViewInfo?.let { GlobalSingleFloatViewInfo ->
            var intent = KFloatViewIntent(GlobalSingleFloatViewInfo.absFloatViewClass, activity)
            attach(intent)
        }
    }

    /**
     * 返回 重新绑定悬浮View
     */
    private fun onActivityBackResume() {
        val info = mGlobalFloatViewInfo ?: return
        attach(KFloatViewIntent(info.absFloatViewClass))
    }

    fun attach(intent: KFloatViewIntent) {
        val activity = intent.activity ?: return
        try {
            //先从map中查找 是否已添加
            val container = mActivityFloatViewMap[activity]?.first
            // Reuse path: updateFloatRootLayout resets the drag offset and top margin, and the
            // delayed requestLayout forces a pass after that change.
            if (container != null && container.rootView != null) {
                FloatViewManager.instance.updateFloatRootLayout(container)
                container.rootView?.visibility = View.VISIBLE
                container.rootView.postDelayed({ container.rootView.requestLayout() }, 100)
            } else {
                // Needs a no-argument constructor. Any exception from here on is caught below and
                // only printed, so the map and the remembered class stay unchanged.
                val view = intent.targetClass.newInstance() as AbsFloatView
                view.performCreate(WAppRuntime.getApplication())

                // May return a container already in the decor view that has the shared id, so one
                // window hosts a single container.
                val floatRootLayout = FloatViewManager.instance.getFloatRootLayout(activity, view.canDrag(), view.canDragToAttachEdge())
                floatRootLayout.addView(view.rootView)
                floatRootLayout.postDelayed({ floatRootLayout.requestLayout() }, 100)// 延迟强制布局一次
                // Recorded only after the view was added, so resumes rebuild the class that last
                // attached.
                mGlobalFloatViewInfo = GlobalSingleFloatViewInfo(view.javaClass)
                mActivityFloatViewMap[activity] = Pair(floatRootLayout, view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun detachAll() {
        // Keys are copied first because onActivityDestroyed removes map entries, and changing the
        // map while iterating its key set would throw ConcurrentModificationException.
        val removedList = mutableListOf<Activity>()
        mActivityFloatViewMap.keys.forEach {
            removedList.add(it)
        }
        removedList.forEach {
            onActivityDestroyed(it)
        }
        mActivityFloatViewMap.clear()
        mGlobalFloatViewInfo = null
    }

    fun onActivityDestroyed(activity: Activity) {
        // Order: empty the container, detach it from the decor view, then let the view release
        // itself. An Activity with no entry is skipped.
        mActivityFloatViewMap[activity]?.apply {
            this.first.removeAllViews()
            FloatViewManager.instance.getDecorView(activity).removeView(this.first)
            this.second.onDestroy()
        }
        mActivityFloatViewMap.remove(activity)
    }

}
