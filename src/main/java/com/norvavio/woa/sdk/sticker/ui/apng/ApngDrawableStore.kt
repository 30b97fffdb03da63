/*
 * Holds decoded drawables in an LruCache whose capacity is one eighth of the max heap, counted in
 * KB. Drawables evicted by size, or dropped through remove, are recycled.
 */
package com.norvavio.woa.sdk.sticker.ui.apng

import android.util.LruCache
import com.linecorp.apng.ApngDrawable

class ApngDrawableStore {

    private var cache: LruCache<String, ApngDrawable>

    init {

        // Example: a 256 MB max heap is 262144 KB, so the cache holds 32768 KB.
        val maxMemory = (Runtime.getRuntime().maxMemory() shr 10).toInt()//kb
        // Use 1/8th of the available memory for this memory cache.
        val cacheSize: Int = maxMemory shr 3
        cache = object : LruCache<String, ApngDrawable>(cacheSize) {
            override fun sizeOf(key: String?, value: ApngDrawable): Int {
                val st = (value.allocationByteCount shr 10/*kb*/).toInt()
                return st
            }

            override fun entryRemoved(evicted: Boolean, key: String?, oldValue: ApngDrawable, newValue: ApngDrawable?) {
                // Only size evictions recycle here; replacement by put and remove both report
                // evicted=false.
                if (evicted) {
                    oldValue.recycle()
                }
            }
        }
    }

    operator fun get(key: String): ApngDrawable? {
        return cache[key]
    }

    fun put(key: String, apngDrawable: ApngDrawable) {
        cache.put(key, apngDrawable)
    }

    fun remove(key: String) {
        val removedDrawable = cache.remove(key)
        removedDrawable?.recycle()
    }


}
