/*
 * Keeps up to a limit of objects, 10 by default, as soft references in a thread-safe FIFO queue
 * for reuse. recycle refuses objects once the size reaches the limit. take returns null when the
 * queue is empty or the collector has cleared the reference.
 */
package com.velberia.kim.kit.p.quickreply.utils

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 类描述：缓存管理
 */
class CacheManager<T>{

    private var mMaxCacheCount : Int
    private val mQueue : ConcurrentLinkedQueue<SoftReference<T>>

    @JvmOverloads
    constructor(maxCacheCount : Int = 10){
        mMaxCacheCount = maxCacheCount
        mQueue = ConcurrentLinkedQueue()
    }

    fun recycle(t: T?) : Boolean {
        if (size() >= mMaxCacheCount) return false

        mQueue.offer(SoftReference(t))

        return true
    }

    fun take() : T? {
        val obj = mQueue.poll()

        return obj?.get() ?: null
    }

    fun size() = mQueue.size

    fun clear() = mQueue.clear()

    fun setMaxCacheCount(count : Int){
        // Negative counts are ignored. A count of 0 makes every later recycle fail.
        if(count < 0) return

        mMaxCacheCount = count
    }
}
