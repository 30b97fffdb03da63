/*
 * Keeps MutableLiveData holders in an access-ordered LinkedHashMap capped at maxSize, evicting the
 * least recently used holder only when nothing observes it. Every public method synchronizes on
 * the instance, and get fills a missing key from initRunnable when one is given.
 */
package com.velberia.kim.kit.info

import androidx.lifecycle.MutableLiveData
import com.norvavio.woa.lib.wlog.WLog
import java.util.LinkedHashMap

/**
 * LiveData的LRU缓存
 */
class KLiveDataCache<K, V>(private val maxSize: Int, private val initRunnable: (() -> MutableLiveData<V>)? = null) {

    companion object {
        private const val TAG = "KLiveDataCache"
    }

    private val map: LinkedHashMap<K, MutableLiveData<V>>

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        val initialCapacity = Math.min(128, maxSize)
        // accessOrder true makes each get or put move the key to the end, so the eldest entry is
        // the least recently used.
        map = object : LinkedHashMap<K, MutableLiveData<V>>(initialCapacity, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, MutableLiveData<V>>): Boolean {
                // An observed eldest is moved to the end and kept, so the map can exceed maxSize:
                // with maxSize 2, observed A and then B, putting C leaves all three.
                if (size > maxSize) {
                    if (eldest.value.hasObservers()) {
                        get(eldest.key) // 移动到最新
                        WLog.debugLog(TAG, "$eldest still has hasObservers, skip remove and move to end~")
                    } else {
                        return true
                    }
                }
                return super.removeEldestEntry(eldest)
            }
        }
    }

    @Synchronized
    operator fun get(key: K): MutableLiveData<V>? {
        var data = map[key]
        if (null == data && null != initRunnable) {
            data = initRunnable.invoke()
            map[key] = data
        }
        return data
    }

    @Synchronized
    fun getOnly(key: K): MutableLiveData<V>? {
        return map[key]
    }

    @Synchronized
    fun put(key: K, data: MutableLiveData<V>) {
        map[key] = data
    }

    /**
     * Returns the map's own key view rather than a copy, while allLiveData copies the holders into
     * a new list.
     */
    @Synchronized
    fun  keySet(): Set<K> {
        return map.keys
    }

    @Synchronized
    fun allLiveData(): List<MutableLiveData<V>> {
        return map.values.toList()
    }

    @Synchronized
    fun clear() {
        map.clear()
    }
}
