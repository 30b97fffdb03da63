package com.velberia.kim.sdk.urgentmessage.urgentevent.windowview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Shows the views of the applied IViewFactory types on top of the resumed activity: a factory is
 * registered once, applied or unapplied by its type, and its view is created once, cached, and
 * moved into each activity the user comes to.
 */
object ActivityWindowTopViewManager {

    private val factories = LinkedHashMap<String, IViewFactory>()
    private val appliedTypes = LinkedHashSet<String>()
    private val cacheViews = HashMap<String, View>()
    private var currentActivity: WeakReference<Activity>? = null
    private var startedCount = 0
    private var hasCreatedActivity = false
    private var initialized = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (!hasCreatedActivity) {
                hasCreatedActivity = true
                factories.values.forEach { it.onFirstActivityCreated(activity) }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference(activity)
            attachAll(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            if (startedCount > 0) startedCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // The cached views leave a destroyed activity, so they can move to the next one.
            cacheViews.forEach { (type, view) ->
                if (view.rootView === activity.window?.decorView?.rootView) {
                    detach(type, view)
                }
            }
            if (currentActivity?.get() === activity) {
                currentActivity = null
            }
        }
    }

    fun init(application: Application) {
        if (initialized) return
        initialized = true
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * A factory of the same type replaces the earlier one.
     */
    fun registerViewFactory(factory: IViewFactory) {
        factories[factory.type] = factory
    }

    fun getViewFactory(type: String): IViewFactory? = factories[type]

    /**
     * Shows the type's view on the current activity, and on every activity resumed later, until
     * the type is unapplied.
     */
    fun applyViewFactory(type: String) {
        if (!factories.containsKey(type)) return
        appliedTypes.add(type)
        getCurrentActivity()?.let { attach(it, type) }
    }

    /**
     * Removes the type's view and destroys it; a later apply creates a new one.
     */
    fun unapplyViewFactory(type: String) {
        appliedTypes.remove(type)
        val view = cacheViews.remove(type) ?: return
        detach(type, view)
        factories[type]?.onDestroyView()
    }

    fun getCacheView(type: String): View? = cacheViews[type]

    fun getCurrentActivity(): Activity? {
        val activity = currentActivity?.get() ?: return null
        return if (activity.isFinishing || activity.isDestroyed) null else activity
    }

    fun isAppInForeground(): Boolean = startedCount > 0

    private fun attachAll(activity: Activity) {
        appliedTypes.mapNotNull { factories[it] }
            .sortedBy { it.priority() }
            .forEach { attach(activity, it.type) }
    }

    private fun attach(activity: Activity, type: String) {
        val factory = factories[type] ?: return
        if (!factory.askIfAppliedOnTargetActivity(activity)) {
            cacheViews[type]?.let { detach(type, it) }
            return
        }
        val decorView = activity.window?.decorView ?: return
        val container = factory.getContainerView(decorView) ?: return
        val view = cacheViews[type]
            ?: factory.onCreateView(container, LayoutInflater.from(activity)).also {
                cacheViews[type] = it
            }
        if (view.parent === container) return
        detach(type, view)
        container.addView(view)
        factory.onAddIntoContainerView(container, view)
    }

    private fun detach(type: String, view: View) {
        val parent = view.parent as? ViewGroup ?: return
        parent.removeView(view)
        factories[type]?.onRemoveFromContainerView(parent, view)
    }
}
