/*
 * An LRU of weak activity references keyed by int, holding five entries by default. When an entry
 * is evicted for size, the activity it still points to is finished along with its task, while an
 * explicit remove finishes nothing.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.app.Activity
import android.util.LruCache

import java.lang.ref.WeakReference

class DocPageLruCache(cacheSize : Int) : LruCache<Int, WeakReference<Activity>>(cacheSize) {

    fun putCache(key: Int, activity: Activity) {
        put(key, WeakReference(activity))
    }

    fun removeCache(hashCode: Int) {
        remove(hashCode)
    }

    override fun entryRemoved(evicted: Boolean, key: Int?, oldValue: WeakReference<Activity>?, newValue: WeakReference<Activity>?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        if (evicted) {
            oldValue?.get()?.finishAndRemoveTask()
        }
    }

    constructor() : this(CACHE_SIZE)

    companion object {
        const val CACHE_SIZE = 5
    }
}
