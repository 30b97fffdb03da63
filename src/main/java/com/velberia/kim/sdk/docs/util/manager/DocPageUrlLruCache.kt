/*
 * An LRU of string pairs keyed by int whose evicted entries are pushed onto a stack, so popCache
 * returns the latest eviction first and an empty pair when none remain.
 */
package com.velberia.kim.sdk.docs.util.manager

import android.util.LruCache

import java.util.Stack

class DocPageUrlLruCache(cacheSize : Int) : LruCache<Int, Pair<String, String>>(cacheSize) {

    private val mStack = Stack<Pair<String, String>?>()

    fun putCache(key: Int,value : Pair<String, String>){
        put(key,value)
    }

    fun removeCache(hashCode: Int){
        remove(hashCode)
    }

    fun popCache() : Pair<String, String> {
        return if(mStack.size > 0) mStack.pop()!! else "" to ""
    }

    fun clearAllCache(){
        // evictAll pushes every entry onto the stack through entryRemoved, so the stack must be
        // cleared after it.
        evictAll()
        mStack.clear()
    }

    /**
     * True only while at most one live entry remains and an evicted pair is waiting.
     */
    fun canPopCache(): Boolean {
        return snapshot().size <= 1 && mStack.size > 0
    }

    override fun entryRemoved(evicted: Boolean, key: Int?, oldValue: Pair<String, String>?, newValue: Pair<String, String>?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        if(evicted){
            mStack.push(oldValue)
        }
    }

    constructor() : this(CACHE_SIZE)

    companion object {
        const val CACHE_SIZE = 5
    }
}
