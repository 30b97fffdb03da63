/*
 * Tracks activities across the whole application. One set of lifecycle callbacks is registered at
 * most once. When the docs callback reports no cache support, created activities are kept in a
 * five-entry LRU of weak references. Started activities are counted to detect going to the
 * background, which clears the page URL cache. Once the last cached activity is destroyed, the
 * callbacks unregister themselves, and registerLifecycle must be called again to resume tracking.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.WBrowser

import java.util.concurrent.atomic.AtomicBoolean

object DocComponentLifecycle {

    const val TAG = "DocComponentLifecycle"

    private val mPerformanceEnable: Boolean = true

    val mCache = DocPageLruCache()

    private val mPageUrlCache = DocPageUrlLruCache()

    /**
     * compareAndSet lets only the first of several concurrent callers register.
     */
    private val mInit = AtomicBoolean(false)

    fun registerLifecycle(application: Application) {
        if (mInit.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(activityLifecycle)
        }
    }

    fun unRegisterLifecycle(application: Application) {
        if (canUnRegister()) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycle)
            mInit.set(false)
            mCache.evictAll()
        }
    }

    /**
     * Unregistering is allowed only while registered and with no activity still cached.
     */
    private fun canUnRegister(): Boolean {
        return mInit.get() && mCache.size() <= 0
    }

    fun putPageUrlCache(key: Int, value: Pair<String, String>) {
        mPageUrlCache.putCache(key, value)
    }

    fun removePageUrlCache(key: Int){
        mPageUrlCache.removeCache(key)
    }

    fun popPageUrlCache(): Pair<String, String> {
        return mPageUrlCache.popCache()

    }

    fun canPopPageUrlCache(): Boolean {
        return mPageUrlCache.canPopCache()
    }

    private val activityLifecycle = object : Application.ActivityLifecycleCallbacks {

        // Counts activities that have started and not yet stopped: going from 0 to 1 means
        // foreground, and from 1 to 0 means background.
        var mActivityCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Activities are cached only when supportCache() is false, and the same check in
            // onActivityDestroyed keeps puts and removes paired. A sixth activity pushes out the
            // least recently used one, which DocPageLruCache then finishes.
            if (WBrowser.docsCallback.supportCache()) {
                return
            }
            mCache.putCache(activity.hashCode(), activity)
        }

        override fun onActivityStarted(activity: Activity) {
            if (mActivityCount == 0) {
                onForeground()
            }
            mActivityCount++
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            mActivityCount--
            if (mActivityCount == 0) {
                onBackground()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (WBrowser.docsCallback.supportCache()) {
                return
            }
            mCache.removeCache(activity.hashCode())
            // When the last cached activity is gone, the callbacks remove themselves.
            if (canUnRegister()) {
                unRegisterLifecycle(WAppRuntime.getApplication())
            }
        }
    }

    private fun onBackground() {
        WLog.log(TAG,"app is background")
        mPageUrlCache.clearAllCache()
    }

    private fun onForeground() {
        WLog.log(TAG, "app is front")
    }

}
