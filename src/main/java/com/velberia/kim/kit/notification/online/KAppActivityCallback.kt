/*
 * Tracks the process's activities through lifecycle callbacks. Each created activity is pushed as
 * a weak reference onto the head of a list and removed just before it is destroyed, so the head is
 * the most recently created activity still listed. A separate counter goes up on start and down on
 * stop. isTopActivity answers true only while that counter is positive and the head is the given
 * activity.
 */
package com.velberia.kim.kit.notification.online

import android.app.Activity
import android.os.Bundle
import com.velberia.kim.kit.notification.innerapp.multiproc.KAppActivityCallbackWrapper
import java.lang.ref.WeakReference
import java.util.LinkedList

open class KAppActivityCallback : KAppActivityCallbackWrapper() {

    private val TAG = "KAppActivityCallback"

    /**
     * The head holds the newest entry. Weak references keep the list from holding finished
     * activities alive. Cleared entries are removed only when findActivityOnStack scans the list.
     */
    protected val mActiveActivityStack: LinkedList<WeakReference<Activity>> = LinkedList()

    protected var mForegroundCount: Int = 0

    /**
     * Scans the whole list without stopping at a match. If the same activity was pushed twice, the
     * last match is returned, and with removeFromStack every match is removed.
     */
    protected fun findActivityOnStack(
        activity: Activity,
        removeFromStack: Boolean = false
    ): WeakReference<Activity>? {
        var result: WeakReference<Activity>? = null
        val itr = mActiveActivityStack.listIterator()
        while (itr.hasNext()) {
            val ref = itr.next()
            if (ref.get() == null) {
                itr.remove()
                continue
            }

            if (ref.get() == activity) {
                result = ref
                if (removeFromStack) {
                    itr.remove()
                }
            }
        }
        return result
    }

    fun getTopActivity(): Activity? {
        // Returns null when the list is empty, or when the head's reference was cleared but not
        // yet removed.
        return mActiveActivityStack.peek()?.get()
    }

    fun isTopActivity(activity: Activity): Boolean {
        if (mForegroundCount > 0) {
            val topActivity = mActiveActivityStack.peek()
            if (topActivity != null) {
                val current = topActivity.get()
                return current == activity
            }
        }

        return false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        mActiveActivityStack.push(WeakReference(activity))
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        super.onActivityPreDestroyed(activity)
        findActivityOnStack(activity, true)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        mForegroundCount++
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        mForegroundCount--
    }

    override fun getTAG(): String {
        return TAG
    }
}
